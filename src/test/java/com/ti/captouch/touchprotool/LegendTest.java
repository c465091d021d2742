/*
 * Adds five points to each of two channels, then counts painted pixels to check that a trace's
 * colour disappears when its legend checkbox is cleared and comes back when it is set again. After
 * Deselect All the title becomes a warning in a 20 point font; turning one box back on restores
 * the title and its 24 point font. An alias typed into the legend must land in the settings file.
 */
package com.ti.captouch.touchprotool;

import static com.ti.captouch.touchprotool.DisplayFixture.edt;
import static com.ti.captouch.touchprotool.DisplayFixture.find;
import static com.ti.captouch.touchprotool.DisplayFixture.pixels;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.FileInputStream;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JCheckBox;

import org.junit.Test;

/** Legend checkboxes, Deselect All, and saved aliases. */
public class LegendTest {

    @Test
    public void checkboxesHideAndShowTracesAndTitleTellsWhenNoneIsOn() throws Exception {
        TouchDisplay d = DisplayFixture.display();
        for (int t = 0; t < 5; t++) {
            d.addPoint("1", t, 10 + t);
            d.addPoint("2", t, 30 + t);
        }
        TIMSPlotter osc = d.oscilloscopePlot;
        PlotWrapper plotter = osc.getPlotter();
        edt(() -> osc.fullZoomOut());
        // The colour is looked up through the legend's signal number, so the check follows
        // whatever colour channel 1 was given.
        Color first = osc.getColor(osc.getLegend().getSignalNumber("1"));
        assertTrue(pixels(plotter, first) > 0);
        JCheckBox box = osc.getLegend().getCheckbox("1");
        edt(() -> box.doClick());
        // A count of zero needs every other part of the plot to avoid this trace's colour.
        assertEquals(0, pixels(plotter, first));

        edt(() -> find(osc, JButton.class, "Deselect All").doClick());
        assertEquals("NO LEGEND SIGNALS SELECTED!", plotter.getTitle());
        assertEquals("helvetica-1-20", plotter.getTitleFont());
        edt(() -> box.doClick());
        assertEquals(DisplayFixture.OSC, plotter.getTitle());
        assertEquals("helvetica-1-24", plotter.getTitleFont());
        assertTrue(pixels(plotter, first) > 0);

        // Setting the text field alone saves the alias under Signal.alias.2 in the file named
        // after the title.
        edt(() -> osc.getLegend().getSignal("2").aliasTxtBox.setText("Left pad"));
        Properties saved = new Properties();
        saved.load(new FileInputStream(DisplayFixture.OSC));
        assertEquals("Left pad", saved.getProperty("Signal.alias.2"));
    }
}
