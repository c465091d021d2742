package com.ti.captouch.touchprotool;

import static com.ti.captouch.touchprotool.DisplayFixture.edt;
import static com.ti.captouch.touchprotool.DisplayFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.lang.management.ManagementFactory;
import java.lang.management.ThreadMXBean;

import org.junit.Test;

/** The pause toggle, and the radios that swap the plots; the bar chart shows only new bars. */
public class PauseAndPlotTypeTest {

    @Test
    public void toggleStopsAndResumesPlottingAndRadiosSwapThePlots() throws Exception {
        TouchDisplay d = DisplayFixture.display();
        d.addPoint("1", 0, 50);
        edt(() -> {
            d.itb.setEnabled(true);
            d.itb.doClick();
        });
        assertTrue(TouchDisplay.isPaused());
        assertEquals("Disconnected", d.connStatusLabel.getText());
        assertEquals(0, d.barPlot.getPointVector(0).size());

        ThreadMXBean threads = ManagementFactory.getThreadMXBean();
        long cpu = threads.getThreadCpuTime(d.myThread.getId());
        SystemQueue.put(new TouchPoint(1, 60, "1"));
        Thread.sleep(300);
        assertEquals(1, d.oscilloscopePlot.getPointVector(0).size());
        // paused, the display's thread sleeps instead of spinning over the queued point
        assertTrue(threads.getThreadCpuTime(d.myThread.getId()) - cpu < 100_000_000L);
        edt(() -> d.itb.doClick());
        assertEquals("Connected", d.connStatusLabel.getText());
        waitFor(() -> d.oscilloscopePlot.getPointVector(0).size() == 2);

        BorderLayout layout = (BorderLayout) d.getLayout();
        edt(() -> d.barPlotBtn.doClick());
        assertSame(d.barPlot, layout.getLayoutComponent(BorderLayout.CENTER));
        // a lower value after the switch leaves one Delta bar, not the old higher one beneath it
        d.addPoint("1", 2, 5);
        assertEquals(1, d.barPlot.getPointVector(0).size());
        edt(() -> d.oscilloscopePlotBtn.doClick());
        assertSame(d.oscilloscopePlot, layout.getLayoutComponent(BorderLayout.CENTER));
    }
}
