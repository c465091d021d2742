/*
 * Builds two channels with two points each, switches to the bar chart, saves, adds one more point,
 * opens the saved file, then clears. Each saved row holds x, y and name for every channel at one
 * time and ends with a comma. Opening drops the added point at x 2, so channel 1 again has two
 * points and the bar chart's Delta set is rebuilt with two bars.
 */
package com.ti.captouch.touchprotool;

import static com.ti.captouch.touchprotool.DisplayFixture.edt;
import static com.ti.captouch.touchprotool.DisplayFixture.item;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ti.captouch.touchprotool.ptplot.PlotPoint;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JFileChooser;

import org.junit.Test;

/** File > Save writes the channels, File > Open replaces them, Edit > Clear empties. */
public class SaveOpenClearTest {

    @Test
    public void saveAndOpenWorkOnTheChannelsFromTheBarChartTooAndClearEmpties() throws Exception {
        TouchDisplay d = DisplayFixture.display();
        d.addPoint("1", 0, 10);
        d.addPoint("2", 0, 20);
        d.addPoint("1", 1, 11);
        d.addPoint("2", 1, 21);
        // no board was connected, and the bar chart is shown
        edt(() -> d.barPlotBtn.doClick());
        // Setting _file directly skips the save chooser; _save writes to that file.
        d._file = File.createTempFile("touch", ".csv");
        d._save();
        assertEquals(List.of("0.0,10.0,1,0.0,20.0,2,", "1.0,11.0,1,1.0,21.0,2,"), Files.readAllLines(d._file.toPath()));

        d.addPoint("1", 2, 99);
        // The Open chooser is modal, so opened clicks the item later and polls until a
        // JFileChooser is showing.
        JFileChooser chooser = DisplayFixture.opened(d._fileMenu, "Open", JFileChooser.class);
        edt(() -> {
            chooser.setSelectedFile(d._file);
            chooser.approveSelection();
        });
        // Lets the Open handler finish loading the file after the chooser closes.
        edt(() -> { });
        TIMSPlotter osc = d.oscilloscopePlot;
        assertEquals(2, osc.getPointVector("1").size());
        assertEquals(21.0, ((PlotPoint) osc.getPointVector("2").elementAt(1)).getValue(), 0);
        assertEquals(2, d.barPlot.getPointVector(0).size());

        edt(() -> d.oscilloscopePlotBtn.doClick());
        // Clear empties set 0 and the legend's signal list as well.
        edt(() -> item(d._editMenu, "Clear").doClick());
        assertEquals(0, osc.getPointVector(0).size());
        assertTrue(osc.getLegend().getSignals().isEmpty());
    }
}
