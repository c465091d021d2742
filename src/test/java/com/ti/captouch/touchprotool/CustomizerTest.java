/*
 * Opens Edit > Display Defaults, sets radios, text fields and fonts, then presses Apply or Cancel
 * or closes the window, and checks both the plot and the settings file named after the
 * oscilloscope title. The dialog is modal, so open lets DisplayFixture.opened click its menu item
 * later on the event thread and poll for it. After each button, an empty edt call lets the menu
 * handler finish before the file or plot state is read.
 */
package com.ti.captouch.touchprotool;

import static com.ti.captouch.touchprotool.DisplayFixture.edt;
import static com.ti.captouch.touchprotool.DisplayFixture.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JRadioButton;

import org.junit.Test;

/** Edit > Display Defaults: Apply reconfigures, shows the fonts and saves, Cancel changes nothing. */
public class CustomizerTest {

    private static PlotCustomizerDialog open(TouchDisplay d) throws Exception {
        return DisplayFixture.opened(d._editMenu, "Display Defaults", PlotCustomizerDialog.class);
    }

    /**
     * Clicking a radio first gives each case one setting to change, so the button that follows has
     * something to save or to discard.
     */
    private static void press(PlotCustomizerDialog dialog, String radio, String button) throws Exception {
        edt(() -> {
            find(dialog, JRadioButton.class, radio).doClick();
            find(dialog, JButton.class, button).doClick();
        });
        // the menu's handler goes on once the dialog has closed
        edt(() -> { });
    }

    @Test
    public void applyReconfiguresAndSavesCancelDoesNot() throws Exception {
        TouchDisplay d = DisplayFixture.display();
        d.addPoint("1", 0, 10);
        File settings = new File(DisplayFixture.OSC);
        PlotCustomizerDialog dialog = open(d);
        edt(() -> {
            find(dialog, JRadioButton.class, "Bar").doClick();
            find(dialog, JRadioButton.class, "Display Vertical Grid").doClick();
            find(dialog, JRadioButton.class, "Manual Ranging Y-Axis").doClick();
            ((TIMSPlotCustomizer) dialog.pc).YTextMax.setText("500");
            find(dialog, JRadioButton.class, "Manual Ranging X-Axis").doClick();
            ((TIMSPlotCustomizer) dialog.pc).XTextMax.setText("30");
            // the first Medium is the Legend Font tab's
            find(dialog, JRadioButton.class, "Medium").doClick();
            // The search is limited to the title font panel because several panels have radios
            // with the same labels; Small there comes back as helvetica-1-12.
            find(dialog.pc.titleFontPanel, JRadioButton.class, "Small").doClick();
            find(dialog, JButton.class, "Apply").doClick();
        });
        // the menu's handler goes on once the dialog has closed
        edt(() -> { });
        Properties saved = new Properties();
        saved.load(new FileInputStream(settings));
        assertEquals("Bar", saved.getProperty("graphtype"));
        assertEquals("true", saved.getProperty("vert_data_grid"));
        assertEquals("ManRange", saved.getProperty("yrangetype"));
        assertEquals("500", saved.getProperty("ymax"));
        assertEquals("ManRange", saved.getProperty("xrangetype"));
        assertEquals("30", saved.getProperty("xmax"));
        assertEquals("helvetica-ITALIC-14", saved.getProperty("legendFont"));
        assertEquals(GenericPlotter.BAR, d.oscilloscopePlot.getGraphType());
        assertEquals(14, d.oscilloscopePlot.getLegend().getCheckbox("1").getFont().getSize());
        assertEquals("helvetica-1-12", d.oscilloscopePlot.getPlotter().getTitleFont());
        // reopened, the chosen font is still selected, so an Apply keeps it
        press(open(d), "Display Vertical Grid", "Apply");
        // Properties.load only overwrites keys that the file contains, so the legendFont checked
        // next is the new file's only if this second save wrote it.
        saved.load(new FileInputStream(settings));
        assertEquals("helvetica-ITALIC-14", saved.getProperty("legendFont"));

        // With the file gone, its absence after Cancel shows that Cancel wrote nothing and the
        // graph type stays BAR.
        settings.delete();
        press(open(d), "Points Connected", "Cancel");
        assertFalse(settings.exists());
        assertEquals(GenericPlotter.BAR, d.oscilloscopePlot.getGraphType());

        // closing the window is a Cancel too, even right after an Apply
        press(open(d), "Display Vertical Grid", "Apply");
        // Deleting after that Apply means any file seen later could only have come from closing
        // the window.
        settings.delete();
        PlotCustomizerDialog last = open(d);
        // WINDOW_CLOSING is sent as a title bar close would send it; the empty edt call after it
        // lets the handler finish.
        edt(() -> last.dispatchEvent(new WindowEvent(last, WindowEvent.WINDOW_CLOSING)));
        edt(() -> { });
        assertFalse(settings.exists());
    }

    @Test
    public void barChartShowsTheFontsOnApply() throws Exception {
        TouchDisplay d = DisplayFixture.display();
        // The bar chart is switched in first, so the font choices must reach barPlot; its legend
        // has a Delta checkbox even though no data was added.
        edt(() -> d.barPlotBtn.doClick());
        PlotCustomizerDialog dialog = open(d);
        edt(() -> {
            find(dialog.pc.legendFontPanel, JRadioButton.class, "Medium").doClick();
            find(dialog.pc.titleFontPanel, JRadioButton.class, "Small").doClick();
            find(dialog, JButton.class, "Apply").doClick();
        });
        edt(() -> { });
        assertEquals(14, d.barPlot.getLegend().getCheckbox("Delta").getFont().getSize());
        assertEquals("helvetica-1-12", d.barPlot.getPlotter().getTitleFont());
    }

    @Test
    public void aliasTypedAfterTheCustomizerIsSaved() throws Exception {
        TouchDisplay d = DisplayFixture.display();
        d.addPoint("1", 0, 10);
        press(open(d), "Display Vertical Grid", "Apply");
        // Only the alias text is typed, with no button pressed, yet Signal.alias.1 must reach the
        // file saved by the earlier Apply.
        edt(() -> d.oscilloscopePlot.getLegend().getSignal("1").aliasTxtBox.setText("Left pad"));
        Properties saved = new Properties();
        saved.load(new FileInputStream(DisplayFixture.OSC));
        assertEquals("Left pad", saved.getProperty("Signal.alias.1"));
    }
}
