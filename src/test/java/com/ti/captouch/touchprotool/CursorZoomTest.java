/*
 * Drives the oscilloscope plot with synthetic mouse events on the event thread and reads the X
 * axis top and the cursor text fields. After 101 points at x 0 to 100, full zoom out puts the top
 * at 100. A drag from 30% to 60% of the width zooms in, a plain move fills the readout, and Edit >
 * Reset axes brings the top back to 100.
 */
package com.ti.captouch.touchprotool;

import static com.ti.captouch.touchprotool.DisplayFixture.edt;
import static com.ti.captouch.touchprotool.DisplayFixture.item;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import org.junit.Test;

/** The cursor readout, zooming by dragging, and Edit > Reset axes. */
public class CursorZoomTest {

    /**
     * Moves carry no button and no button-down mask; press, drag and release carry button 1, as a
     * real left-button drag would.
     */
    private static void mouse(PlotWrapper p, int id, int x, int y) {
        p.dispatchEvent(new MouseEvent(p, id, 0, id == MouseEvent.MOUSE_MOVED ? 0 : InputEvent.BUTTON1_DOWN_MASK,
                x, y, 1, false, id == MouseEvent.MOUSE_MOVED ? MouseEvent.NOBUTTON : MouseEvent.BUTTON1));
    }

    @Test
    public void dragZoomsResetShowsAllAndMovingFillsTheFields() throws Exception {
        TouchDisplay d = DisplayFixture.display();
        for (int t = 0; t <= 100; t++) {
            d.addPoint("1", t, t % 10);
        }
        PlotWrapper plotter = d.oscilloscopePlot.getPlotter();
        edt(() -> d.oscilloscopePlot.fullZoomOut());
        assertEquals(100, plotter.getXTop());
        int w = plotter.getWidth();
        int h = plotter.getHeight();
        edt(() -> {
            mouse(plotter, MouseEvent.MOUSE_PRESSED, w * 3 / 10, h * 3 / 10);
            mouse(plotter, MouseEvent.MOUSE_DRAGGED, w * 6 / 10, h * 7 / 10);
            mouse(plotter, MouseEvent.MOUSE_RELEASED, w * 6 / 10, h * 7 / 10);
        });
        int top = plotter.getXTop();
        // The drag ends at 60% of the width, so the new top falls somewhere inside the data rather
        // than at its full 100.
        assertTrue(top > 20 && top < 100);

        // Only set 1 exists, so any readout filled by the move must name it.
        edt(() -> mouse(plotter, MouseEvent.MOUSE_MOVED, w / 2, h / 2));
        assertEquals("1", d.nameText.getText());
        assertFalse(d.xText.getText().isEmpty());
        assertFalse(d.yText.getText().isEmpty());
        assertFalse(d.dxText.getText().isEmpty());
        assertFalse(d.dyText.getText().isEmpty());

        edt(() -> item(d._editMenu, "Reset axes").doClick());
        assertEquals(100, plotter.getXTop());
    }
}
