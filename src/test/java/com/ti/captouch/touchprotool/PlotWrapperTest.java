/*
 * Exercises PlotWrapper without a window: CSV saving, point persistence and erasing, and the X
 * axis top under auto range, hidden traces, manual range and continuous data mode. Each test gets
 * a new PlotWrapper, so sets and ranges start from their defaults.
 */
package com.ti.captouch.touchprotool;

import static org.junit.Assert.assertEquals;

import com.ti.captouch.touchprotool.ptplot.PlotPoint;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

/** PlotWrapper.save, and the point and range rules of the plot that every screen uses. */
public class PlotWrapperTest {
    private PlotWrapper plot = new PlotWrapper(true, false);

    @Test
    public void saveWritesHeaderAndEveryPointOfEverySet() throws Exception {
        plot.setNumSets(2);
        plot.addPoint(0, new PlotPoint(1, 2, false, null, "a"), false);
        plot.addPoint(0, new PlotPoint(2, 3, true), false);
        plot.addPoint(1, new PlotPoint(1, 7, false, null, "b"), false);
        File file = File.createTempFile("plot", ".csv");
        plot.save(file);
        List<String> lines = Files.readAllLines(file.toPath());
        // Each row holds the set index, the signal name (empty when there is none), then X and Y
        // as doubles; rows follow set order, then the order the points were added.
        assertEquals(List.of("DataSet,Name,X,Y", "0,a,1.0,2.0", "0,,2.0,3.0", "1,b,1.0,7.0"), lines);
    }

    @Test
    public void persistenceKeepsTheNewestCopiesAndErasePointRemovesOne() {
        plot.setNumSets(1);
        // A persistence of 3 keeps only the newest three points of a set.
        plot.setPointsPersistence(3);
        // One PlotPoint is changed and added five times, so the plot must keep copies; x 2, 3 and
        // 4 with values 20, 30 and 40 survive.
        PlotPoint reused = new PlotPoint(0, 0, true);
        for (int i = 0; i < 5; i++) {
            reused.setTimeValue(i);
            reused.setValue(10 * i);
            plot.addPoint(0, reused, false);
        }
        // Removes the point at x 3 and y 30, leaving x 2 and then x 4 with y 40.
        plot.erasePoint(0, 3, 30);
        Vector points = plot.getPointVector(0);
        assertEquals(2, points.size());
        assertEquals(2.0, ((PlotPoint) points.elementAt(0)).getXValue(), 0);
        assertEquals(40.0, ((PlotPoint) points.elementAt(1)).getYValue(), 0);
    }

    @Test
    public void autoAxisTakesInPointsFullZoomOutShowsDataOrManualRangeFromZero() {
        plot.setNumSets(2);
        plot.addPoint(0, new PlotPoint(10, 1, false), false);
        plot.addPoint(1, new PlotPoint(50, 1, false), false);
        assertEquals(50, plot.getXTop());
        // a hidden set is left out of an auto axis
        plot.hideTrace(1);
        plot.fullZoomOut();
        // With set 1 hidden, the data spans only x 10; Scale.fit widens an empty range by one on
        // each side, giving 9 to 11.
        assertEquals(11, plot.getXTop());
        plot.setRangeType(false, true);
        plot.setManMinMaxX(0, 20);
        // The manual range 0 to 20 is shifted by 100, so full zoom out shows 100 to 120.
        plot.setZeroMin(100, 0);
        plot.fullZoomOut();
        assertEquals(120, plot.getXTop());
    }

    @Test
    public void continuousDataModeSlidesManualRangeUntilReset() {
        plot.setNumSets(1);
        plot.setRangeType(false, true);
        plot.setManMinMaxX(0, 20);
        plot.addPoint(0, new PlotPoint(50, 1, false), false);
        plot.fullZoomOut();
        // In manual range the point at x 50 lies outside 0 to 20, so the top stays at 20.
        assertEquals(20, plot.getXTop());
        plot.ContinuousDataMode(true);
        plot.fullZoomOut();
        // Continuous mode slides the manual window until its top meets the newest x of 50; turning
        // it off keeps that slid range, and only resetScales restores 0 to 20.
        assertEquals(50, plot.getXTop());
        plot.ContinuousDataMode(false);
        plot.fullZoomOut();
        assertEquals(50, plot.getXTop());
        plot.resetScales();
        assertEquals(20, plot.getXTop());
    }
}
