/*
 * Checks the window's starting state, then puts TouchPoints on SystemQueue and waits for the
 * display's own thread to plot them. Three points from two channels give set 0 two points and set
 * 1 one point. The bar chart then has a Delta bar at each channel's newest value and a Threshold
 * bar at the slider's 77.
 */
package com.ti.captouch.touchprotool;

import static com.ti.captouch.touchprotool.DisplayFixture.edt;
import static com.ti.captouch.touchprotool.DisplayFixture.find;
import static com.ti.captouch.touchprotool.DisplayFixture.pixels;
import static com.ti.captouch.touchprotool.DisplayFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ti.captouch.touchprotool.ptplot.PlotPoint;

import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JSlider;

import org.junit.Test;

/** The window, and queued points reaching the oscilloscope and the bar chart. */
public class LivePlotTest {

    @Test
    public void queuedPointsReachBothPlots() throws Exception {
        TouchDisplay d = DisplayFixture.display();
        assertEquals("File", d._menubar.getMenu(0).getText());
        assertEquals("Disconnected", d.connStatusLabel.getText());
        assertEquals(d.oscilloscopePlot, d.plot);
        // With null text, find returns the first JSlider in the bar chart, the one whose value
        // sets the Threshold bars.
        JSlider slider = find(d.barPlot, JSlider.class, null);
        edt(() -> slider.setValue(77));
        // The slider's value is shown in a label, found here by its exact text.
        assertNotNull(find(d.barPlot, JLabel.class, "77"));

        SystemQueue.put(new TouchPoint(0, 100, "1"));
        SystemQueue.put(new TouchPoint(0, 200, "2"));
        SystemQueue.put(new TouchPoint(1, 120, "1"));
        TIMSPlotter osc = d.oscilloscopePlot;
        // Polling is needed because a separate thread moves the points from the queue to the
        // plots.
        waitFor(() -> osc.getPointVector(0).size() == 2 && osc.getPointVector(1).size() == 1);
        assertEquals(2, osc.getLegend().getSignals().size());
        assertEquals(120.0, ((PlotPoint) osc.getPointVector("1").elementAt(1)).getValue(), 0);
        assertTrue(pixels(osc.getPlotter(), osc.getColor(0)) > 0);

        // one Delta bar per channel at its newest value, and a Threshold bar at the slider's value
        Vector delta = d.barPlot.getPointVector(0);
        Vector threshold = d.barPlot.getPointVector(1);
        assertEquals(2, delta.size());
        for (int i = 0; i < 2; i++) {
            PlotPoint bar = (PlotPoint) delta.elementAt(i);
            // Bars are checked by their X rather than by their order: the bar at X 1 holds channel
            // 1's newest 120, and the other holds channel 2's 200.
            assertEquals(bar.getXValue() == 1 ? 120.0 : 200.0, bar.getYValue(), 0);
            assertEquals(77.0, ((PlotPoint) threshold.elementAt(i)).getYValue(), 0);
        }
    }
}
