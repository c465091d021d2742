package com.ti.captouch.touchprotool;

import com.ti.captouch.touchprotool.ptplot.ChangeDataEventListener;
import com.ti.captouch.touchprotool.ptplot.DataInfoEventListener;
import com.ti.captouch.touchprotool.ptplot.Plot;
import com.ti.captouch.touchprotool.ptplot.PlotPoint;
import com.ti.captouch.touchprotool.ptplot.StaticInfo;

import java.awt.Color;
import java.awt.Dimension;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.filechooser.FileFilter;

/**
 * Plot object that can receive low volume of data points.
 * 
 * This plot version can be used to plot low rate of data points.
 * 
 */
public class PlotWrapper extends Plot {

    /**
     * Only the bar plotter's chunk, full and empty flags are declared here; this class only reads
     * pointBuffer, and only in dispose.
     */
    private static final long serialVersionUID = -9090098502949274542L;
    // Indicates the chunk size of points that must be used by the 
    // memory buffer.
    long plotChunk = 1;
    // Indicates that we have reached the limit of points in this plot
    boolean isFull = false;
    // Indicates that we have reach the minimum metrics of this plot. The 
    // buffer should be released
    boolean isEmpty = true;
    // Buffer to help collect points in preparation to entering the main
    // Vector holding this information
    //   Buffer is expected to be a variation to the previous main Vector and
    // will only hold most resent data. 
    Vector pointBuffer;

    /**
     *A very simple file filter class that selects only files with the 
     * extensions ".plt", ".xml" and ".csv".
     */ 
    static class PLTOrXMLOrCSVFileFilter extends FileFilter {

        /**
         * Directories are always accepted so the file chooser can still browse into folders.
         */
        public boolean accept(File f) {
            if (f.isDirectory()) {
                return true;
            }
            String filename = f.getName();
            // The extension is taken from the last period, so "run.data.csv" matches as ".csv" and
            // a name with no period is rejected.
            int periodPos = filename.lastIndexOf('.');
            if (periodPos == -1) {
                return false;
            }
            // The extension keeps its leading period, and the check ignores case, so "LOG.PLT" is
            // accepted while a name ending in a bare "." is not.
            String extension = filename.substring(periodPos);
            if (extension != null) {
                if (extension.equalsIgnoreCase(".plt") 
                        || extension.equalsIgnoreCase(".xml")
                        || extension.equalsIgnoreCase(".csv")) {
                    return true;
                } else {
                    return false;
                }
            }

            return false;
        }

        //The description of this filter
        public String getDescription() {
            return ".plt, .xml and .csv files";
        }
    }

    /**
     * Construct a plot widget with no surrounding container. See the
     * constructors of the base class (Plot) for details.
     * 
     * @param chunk Inform the number of points that should be consolidated
     *          in the same data that needs to be plot
     */
    public PlotWrapper(long chunk) {
        // Uses the given chunk, with control buttons and level set to false.
        this(chunk, true, false);
    }

    /**
     * Default constructor. This this version, the plotChunk is specified
     * as 1
     */
    public PlotWrapper() {
        // Same defaults as the chunk constructor, with a chunk of 1.
        this(1, true, false);
    }

    /**
     * Construct an empty plot, specifying its behavior with boolean arguments.
     * See the constructors of the base class (Plot) for details.
     *
     * @param chunk Inform the number of points that should be consolidated
     *          in the same data that needs to be plot
     * @param withButtons True to put up buttons to control the plot (zoom, etc.)
     * @param level See the constructors of the base class (Plot)
     */
    public PlotWrapper(long chunk, boolean withButtons, boolean level) {
        // The base plot must be built before the chunk and buffer are set, since super() has to
        // run first.
        super(withButtons, level);
        plotChunk = chunk;
        pointBuffer = new Vector();

    }

    /**
     * Construct an empty plot, specifying whether it is placed
     * in an enclosing application.
     * See the constructors of the base class (Plot) for details.
     * @param withButtons True to put up buttons to control the plot (zoom, etc.)
     * @param level See the constructors of the base class (Plot)
     */
    public PlotWrapper(boolean withButtons, boolean level) {
        this(1, withButtons, level);
    }

    /**
     * Utility method to set the size of the plot viewport.
     */
    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
    }

    /**
     * Utility method to extract the points from a given channel
     * (data set) and return the points in a vector format. This
     * method will return 0 points vector if none is found.
     * 
     * @param dataSet The data set number
     * @return A set of points (vector). Data might be null.
     */
    public Vector getPointVector(int dataSet) {
        // Starts as an empty vector so callers get a non-null result when the plot has no data or
        // the set index is past the end.
        Vector returnVector = new Vector();
        if (_points != null) {
            // Only indexes below the current set count are read; a negative index is passed on to
            // Vector.elementAt, which throws.
            if (_points.size() > dataSet) {
                // Extract the data, if any, for this point
                returnVector = (Vector) _points.elementAt(dataSet);
            }
        }
        return returnVector;
    }

    /**
     * Utility method to set the vector of the plot viewport.
     *
     * @param dataSet The data set number
     * @param pointBuffer Vector containing the data points of the same data set
     * that should be used by the dataset.
     */
    public void setPointVector(int dataSet, Vector pointBuffer) {
        // An index at or past the current set count is silently ignored; no new set is created.
        if (_points != null) {
            if (_points.size() > dataSet) {
                // Extract the data, if any, for this point
                Vector older = (Vector) _points.elementAt(dataSet);
                // Remove the older points
                _points.removeElement(older);
                // Use the new data
                _points.insertElementAt(pointBuffer, dataSet);
            }

        }
    }

    /**
     * Utility method that sets the maximum allowed value for the
     * X and Y axes.
     *
     * @param xMax New maximum value for x axis
     * @param yMax New maximum value for y axis
     */
    public void setGraphMax(double xMax, double yMax) {
        // Sets the x limit on the bottom scale and the y limit on the left scale.
        bottomScale.setMax(xMax);
        leftScale.setMax(yMax);
    }

    /**
     * Utility method that set the minimum allowed value for the
     * X and Y axes.
     * @param xMin Min value for x axis
     * @param yMin Min value for y axis
     */
    public void setGraphMin(double xMin, double yMin) {
        StaticInfo.debug("PlotWrapper.setGraphMin");
        bottomScale.setMin(xMin);
        leftScale.setMin(yMin);
    }

    /**
     * Utility method that set the manual min and max range for the y axis.
     * @param newMin New min value for y axis
     * @param newMax New max value for y axis
     */
    public void setManMinMaxY(double newMin, double newMax) {
        StaticInfo.debug("PlotWrapper.setManMinMaxY");
        // Manual limits are stored on the left scale; whether they are used depends on the range
        // type set through setRangeType.
        leftScale.setManMin(newMin);
        leftScale.setManMax(newMax);
    }

    /**
     * Utility method that set the manual min and max range for the x axis.
     * @param newMin New min value for x axis
     * @param newMax New max value for x axis
     */
    public void setManMinMaxX(double newMin, double newMax) {
        StaticInfo.debug("PlotWrapper.setManMinMaxX");
        bottomScale.setManMin(newMin);
        bottomScale.setManMax(newMax);
    }

    /**
     * Utility method that set the manual max range for the x axis.
     * @param newMax New max value for x axis
     */
    public void setManXRange(double newMax) {
        StaticInfo.debug("PlotWrapper.setManXRange");
        // Only the upper x limit changes; the manual minimum keeps its previous value.
        bottomScale.setManMax(newMax);
    }

    /**
     * Utility method to set range type (MIN, MAX, MANUAL) for both x and y axes.
     * @param bottom Typt of range of x axis
     * @param left Typt of range of y axis
     */
    public void setRangeType(boolean bottom, boolean left) {
        StaticInfo.debug("PlotWrapper.setRangeType");
        // The first flag goes to the x (bottom) scale, the second to the y (left) scale.
        bottomScale.setRangeType(bottom);
        leftScale.setRangeType(left);

    }

    /**
     * Method to set the color of the active channel
     * @param active Set the color of the active channel; false set to 
     * grey
     */
    public void useColor(boolean active) {
        _usecolor = active;
    }

    /**
     * Method used when creating a new point. The point is passed
     * directly to the base class.
     * 
     * @param dataset Value of the dataSet that will receive the point or null
     * if the statemente is not applicable.
     * @param point Point to be added
     * @param annotation See description of the base class
     */
    public void addPoint(int dataset, PlotPoint point, boolean annotation) {
        // For this class, we will not queue up the data. Just send
        // it directly to the super class
        StaticInfo.debug("PlotWrapper.addPoint", 4);
        // Points are never buffered here; every call goes straight to the base plot.
        addDirectPoint(dataset, point, annotation);
    }

    /**
     * Utility method for included plots objects. This method forces
     * a direct processing of the data and it is assumed that this
     * object has all rights to provoke this action.
     * @param dataset Value of the dataSet that will receive the point or null.
     * @param point Point to be added
     */
    public void addPoint(int dataset, PlotPoint point) {
        // This overload always passes annotation as true.
        addDirectPoint(dataset, point, true);
    }

    /**
     * Utility method for included plots objects. This method forces
     * a direct processing of the data and it is assumed that this
     * object has all rights to provoke this action.
     * @param dataset Value of the dataSet that will receive the point or null.
     * @param point Point to be added
     */
    public void addDirectPoint(int dataset, PlotPoint point) {
        // Same as the two-argument addPoint: annotation is always true.
        addDirectPoint(dataset, point, true);
    }

    /**
     * Utility method for included plots objects. This method forces
     * a direct processing of the data and it is assumed that this
     * object has all rights to provoke this action.
     * 
     * @param dataset Value of the dataSet that will receive the point or null.
     * @param point Point to be added
     * @param annotation See description of the base class
     */
    public void addDirectPoint(int dataset, PlotPoint point, boolean annotation) {
        StaticInfo.debug("PlotWrapper.addDirectPoint", 4);

        // Delegate everything
        super.addPoint(dataset, point, annotation);
    } // (plotter.addDirectPoint)

    /**
     * Utility method that return the update status.
     * @return The method will always return false. Updates controlled by this plot
     */
    public boolean getResizeUpdate() {
        // Always false, whatever the plot's state.
        return false;
    }

    /**
     * Utility method that reset the maximum axis using the straight comparisson
     * of all elements that might be part of the original plot (vector).
     * 
     * The pririmary goal of this method is not to handle any future 
     * processing, but to make sure that all elements of this plot are
     * together able to generate a good resolution graphic.
     * @param dataSet The data set number
     * @param newPoint The new point that forced the original condition
     */
    public void recalculateAxis(int dataSet, PlotPoint newPoint) {
        StaticInfo.debug("PlotWrapper.recalculateAxis");

        // The set must exist and hold at least one point; otherwise Vector.elementAt throws.
        Vector points = (Vector) _points.elementAt(dataSet);
        // Zoom from the first point of the set to the new point
        if (points != null) {
            PlotPoint firstPoint = (PlotPoint) points.elementAt(0);
            // The zoom spans from the set's first point to the new point on both axes, so points
            // outside that window are left out of view.
            zoomToData(firstPoint.getTimeValue(), newPoint.getTimeValue(), firstPoint.getValue(), newPoint.getValue());
        }
    }

    /**
     * Utility method used to add a given data info listener
     * @param listener New listener
     */
    public void addDataInfoEventListener(DataInfoEventListener listener) {
        super.addDataInfoEventListener(listener);
    }

    /**
     * Utility method used to remove a given data info listener
     * @param listener listener being removed
     */
    public void removeDataInfoEventListener(DataInfoEventListener listener) {
        super.removeDataInfoEventListener(listener);
    }

    /**
     * Utility method used to add a change data listener
     * @param listener New listener
     */
    public void addChangeDataEventListener(ChangeDataEventListener listener) {
        super.addChangeDataEventListener(listener);
    }

    /**
     * Utility method used to remove change data listener
     * @param listener listener being removed
     */
    public void removeChangeDataEventListener(ChangeDataEventListener listener) {
        super.removeChangeDataEventListener(listener);
    }

    /**
     * Utility method used to set the measurment
     * @param active TO stop/start the measurment
     */
    public void setMeasureActive(boolean active) {
        super.setMeasureActive(active);
    }

    /**
     * Utility method for disposing this object
     */
    public void dispose() {
        // The base plot is disposed first, and the local buffer is cleared after.
        StaticInfo.debug("PlotWapper.dispose called");
        super.dispose();
        if (pointBuffer != null) {
            if (!pointBuffer.isEmpty()) {
                pointBuffer.removeAllElements();
            }
        }
        // After dispose the buffer is null, so this object must not take points again.
        pointBuffer = null;

    }

    /**
     * Method to save all the data available for this plot.
     * Data will be saved as CSV
     * @param fileSave File to save the data 
     * @throws IOException when file cannot be saved
     */
    public void save(File fileSave) throws IOException {
        // A null file is ignored without error.
        if (fileSave != null) {
            // FileWriter replaces any existing file at this path.
            FileWriter ps = new FileWriter(fileSave);
            ps.append("DataSet,Name,X,Y\n");
            Vector pointVector;
            // Every set is written, whether or not set 0 has points.
            if (_points.size() > 0) {
                // There is at least one data set.
                // Write out the points of every set.
                for (int set = 0; set < _points.size(); set++) {
                    pointVector = getPointVector(set);
                    for (int i = 0; i < pointVector.size(); i++) {
                        PlotPoint point = (PlotPoint) pointVector.elementAt(i);
                        ps.append(Integer.toString(set));
                        ps.append(",");
                        // A point with no signal name writes an empty Name field, so every row
                        // keeps four columns.
                        if (point.getSigName() != null) {
                            ps.append(point.getSigName());
                        } else {
                            ps.append("");
                        }
                        ps.append(",");
                        // Columns follow the header: set index, signal name, time value as X,
                        // value as Y.
                        ps.append(Double.toString(point.getTimeValue()));
                        ps.append(",");
                        ps.append(Double.toString(point.getValue()));
                        ps.append("\n");
                    }
                }
            }
            // Flush then close so all rows reach the file before it is released.
            ps.flush();
            ps.close();
        }
    }

    /**
     * Default Method that is used as stand-alone application.
     * @param args Command line arguements
     */
    public static void main(String args[]) {
        // Demonstration run: a random line plot first, then a bar chart, then a CSV save.
        PlotWrapper plotter = new PlotWrapper(true, false);
        plotter.setTitle("Test Plot");

        // construct our main window
        JFrame frame = new JFrame("Testing PlotWrapper");
        frame.getContentPane().add(plotter);
        frame.setSize(500, 500);
        frame.setVisible(true);

        plotter.setXLabel("X Axis");
        plotter.setYLabel("Y Axis");
        plotter.setBottomScaleFormat("NORMAL");
        plotter.setLeftScaleFormat("NORMAL");
        plotter.setHorizontalGrid(true);
        plotter.setVerticalGrid(true);
        plotter.setConnected(true);
        plotter.setMarksStyle("various");
        plotter.eraseAllTraces();
        plotter.setNumSets(3);
        int i;

        // Each of the three sets starts at the origin before the random points are added.
        plotter.addPoint(0, new PlotPoint(0.0, 0.0, false), false);
        plotter.addPoint(1, new PlotPoint(0.0, 0.0, false), false);
        plotter.addPoint(2, new PlotPoint(0.0, 0.0, false), false);
        for (i = 1; i < 15; i++) {
            for (int j = 0; j < 3; j++) {
                int sign = 1;
                if (Math.random() < 0.5) {
                    sign = -1;
                }
                // X steps by 100 per round (i = 1..14 gives 100..1400); Y is random within -1000
                // to +1000.
                double deltaX = 100 * i;
                double deltaY = sign * Math.random() * 1000;
                plotter.addPoint(j, new PlotPoint(deltaX, deltaY, true), false);
            }
            // Now return to the original view.
            plotter.fullZoomOut();
            // Pauses 500 ms between rounds so each redraw can be seen; an interruption only
            // shortens the pause.
            try {
                Thread.sleep(500);
            } catch (java.lang.InterruptedException ex) {
            }
        }
        plotter.setViewPortSize(new Dimension(100, 100));
        // now try a barchart
        plotter.eraseAllTraces();
        plotter.setNumSets(5);
        // Persistence is set to the set count, 5 here.
        plotter.setPointsPersistence(plotter.getNumSets());
        plotter.setBars(0.5, 0.0);
        plotter.setDrawStyle(0, Plot.Style.BAR, false, Plot.Marks.NONE, true);
        plotter.setDrawStyle(1, Plot.Style.BAR, false, Plot.Marks.NONE, true);
        plotter.setDrawStyle(2, Plot.Style.NO_FILL_BAR, false, Plot.Marks.NONE, false);
        plotter.setDrawStyle(3, Plot.Style.TOP_LINE_BAR, false, Plot.Marks.DOTS, false);
        plotter.setDrawStyle(4, Plot.Style.POINT, true, Plot.Marks.VARIOUS, false);
        // try customizing the axis.
        plotter.bottomScale.setScaleFormat("USER_TEXT");
        // The first and last labels are blank so the only labelled ticks are 1 to 3.
        String[] userTextVal = new String[5];
        userTextVal[0] = "";
        userTextVal[1] = "1";
        userTextVal[2] = "2";
        userTextVal[3] = "3";
        userTextVal[4] = "";
        plotter.bottomScale.setTextScaleValues(userTextVal);

        // now try using a new color for some of the data.
        plotter.setColor(0, Color.red);
        plotter.setColor(1, Color.blue);
        plotter.addPoint(0, new PlotPoint(0.0, 0.0, false), false);
        plotter.addPoint(1, new PlotPoint(0.0, 0.0, false), false);
        plotter.addPoint(2, new PlotPoint(0.0, 0.0, false), false);
        plotter.addPoint(3, new PlotPoint(0.0, 0.0, false), false);
        plotter.addPoint(4, new PlotPoint(0.0, 0.0, false), false);
        plotter.addPoint(0, new PlotPoint(1, 5, false), false);
        plotter.addPoint(1, new PlotPoint(1, 1, false), false);
        plotter.addPoint(2, new PlotPoint(1, 5, false), false);
        plotter.addPoint(3, new PlotPoint(1, 5, false), false);
        plotter.addPoint(4, new PlotPoint(1, 12, true), false);

        plotter.addPoint(2, new PlotPoint(2, 15, false), false);
        plotter.addPoint(4, new PlotPoint(2, 11, true), false);
        plotter.addPoint(3, new PlotPoint(3, 11, false), false);
        plotter.addPoint(4, new PlotPoint(3, 12, true), false);
        plotter.addPoint(0, new PlotPoint(4.0, 0.0, false), false);
        plotter.fullZoomOut();

        // now save this picture
        StaticInfo.debug("Writing plot.csv");
        try {
            // Written to plot.csv in the working directory.
            plotter.save(new File("plot.csv"));
        } catch (IOException ex) {
            Logger.getLogger(PlotWrapper.class.getName()).log(Level.SEVERE, null, ex);
        }
    }   // (main)
}
