/*
 * Shared helpers for the Swing tests. display deletes both settings files, builds a TouchDisplay
 * in a JFrame as TouchDisplay.main does and sets the static Instance, so every test starts without
 * a file saved by an earlier one. find walks the component tree depth first, opened clicks a menu
 * item later and polls for the window it opens, waitFor polls for about five seconds, and pixels
 * paints a component into an image to count one colour.
 */
package com.ti.captouch.touchprotool;

import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/** Builds the window the way TouchDisplay.main does, and finds, waits for and looks at things in it. */
class DisplayFixture {
    /**
     * The plot titles are also the names of the settings files written in the working directory.
     */
    static final String OSC = "TouchPro Multi-Channel Graph";
    static final String BAR = "Multi-Channel Real Time Graph";

    static TouchDisplay display() throws Exception {
        new File(OSC).delete();
        new File(BAR).delete();
        JFrame f = new JFrame();
        TouchDisplay display = new TouchDisplay(f, "MSP430 Touch Pro Tool", new TIMSPlotter(OSC), new TIMSBarPlotter(BAR));
        f.getContentPane().add(display);
        TouchDisplay.Instance = display;
        display.setVisible(true);
        // An empty task queued after setVisible returns only once the event thread has handled the
        // events queued before it.
        SwingUtilities.invokeAndWait(() -> { });
        return display;
    }

    /** @return the first component of the type whose button text is text (any text when null) */
    static <T extends Component> T find(Container c, Class<T> type, String text) {
        for (Component child : c.getComponents()) {
            // A non-null text is compared with a JLabel's text, otherwise with a button's text, so
            // when text is given the type must be a label or a button type.
            if (type.isInstance(child) && (text == null || text.equals(child instanceof JLabel
                    ? ((JLabel) child).getText() : ((AbstractButton) child).getText()))) {
                return type.cast(child);
            }
            // The search is depth first in child order, so the first match wins; CustomizerTest
            // relies on this to get the first Medium radio.
            if (child instanceof Container) {
                T found = find((Container) child, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 100 tries 50 ms apart, about five seconds; the final assert calls the condition
        // once more, so a success that comes late still passes.
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.call());
    }

    /** Clicks a menu item that opens a modal dialog, and waits for the showing window that is or holds a type. */
    static <T extends Component> T opened(JMenu menu, String text, Class<T> type) throws Exception {
        // invokeLater is used rather than invokeAndWait because doClick on an item that opens a
        // modal dialog blocks until that dialog closes.
        SwingUtilities.invokeLater(() -> item(menu, text).doClick());
        // A one-element array lets the lambda store its result, since the locals it captures must
        // be effectively final.
        Object[] found = new Object[1];
        waitFor(() -> {
            for (Window w : Window.getWindows()) {
                // Only the first showing match is kept: a window of the type is taken itself,
                // otherwise its contents are searched.
                if (w.isShowing() && found[0] == null) {
                    found[0] = type.isInstance(w) ? w : find(w, type, null);
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    static JMenuItem item(JMenu menu, String text) {
        for (int i = 0; i < menu.getItemCount(); i++) {
            // Matching is exact; when no item has the text the result is null and the caller's
            // doClick throws NullPointerException.
            if (menu.getItem(i).getText().equals(text)) {
                return menu.getItem(i);
            }
        }
        return null;
    }

    static void edt(Runnable action) throws Exception {
        SwingUtilities.invokeAndWait(action);
    }

    /** @return how many pixels of the painted component have exactly this colour */
    static int pixels(Component c, Color color) throws Exception {
        // TYPE_INT_RGB has no alpha channel, so getRGB reports alpha 255, which matches
        // Color.getRGB for an opaque colour.
        BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
        SwingUtilities.invokeAndWait(() -> {
            Graphics2D g = img.createGraphics();
            c.paint(g);
            g.dispose();
        });
        int n = 0;
        for (int x = 0; x < img.getWidth(); x++) {
            for (int y = 0; y < img.getHeight(); y++) {
                n += img.getRGB(x, y) == color.getRGB() ? 1 : 0;
            }
        }
        return n;
    }
}
