package com.ti.captouch.touchprotool;

import com.ti.captouch.touchprotool.ptplot.Plot;
import com.ti.captouch.touchprotool.ptplot.PlotPoint;
import com.ti.captouch.touchprotool.ptplot.Scale;
import com.ti.captouch.touchprotool.ptplot.StaticInfo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This class graphs data in a bar graph.  To try to stretch
 * the compatibility of this widget we are going to add a
 * delta line and a threshold line.  Then the user can show
 * whatever combination of the 3 that they want.
 */
public class TIMSBarPlotter extends TIMSPlotter implements ChangeListener {

    private static final long serialVersionUID = 1L;
    private int threshold = 10;
    private JSlider threshSlider;
    private JLabel threshLabel;
    /**
     * DELTA and THRESHOLD are data set indexes, so delta bars are drawn in set 0 and threshold
     * bars in set 1.
     */
    private static int DELTA = 0;
    private static int THRESHOLD = 1;
    private static String DELTA_STR = "Delta";
    private static String THRESHOLD_STR = "Threshold";
    // Save the last drawn deltas and thresholds so they can be erased
    // before adding new points.  This is required because when axis
    // sizes change, multiple curves can be on the graph at once.
    private PlotPoint lastDelta[] = null;
    private PlotPoint lastThreshold[] = null;

    public TIMSBarPlotter(String machineName) {
        super(machineName);
    }

    public TIMSBarPlotter(String machineName, int persistence) {
        super(machineName, persistence);
    }

    /**
     * Utility method to initialize the graphics elements of this
     * object.
     */
    @Override
    public void init() {
        super.init();
        StaticInfo.debug("TIMSBarPlotter.init machineName= " +
                getMachineName() + " NumSets= " +
                StaticInfo.getNumDataSets() + " persistence= " + persistence);

        // Remove the defualt legend and replace it with the legend panel.
        remove(legend);

        // create a xyz boxlayout JPanel
        JPanel boxPanel = new JPanel();
        boxPanel.setLayout(new BoxLayout(boxPanel, BoxLayout.PAGE_AXIS));
        // Put it on the east side
        add(boxPanel, BorderLayout.EAST);
        // Add the defaultlegend, then add a panel for the threshold
        // slider.
        boxPanel.add(legend, BorderLayout.CENTER);
        // Create a panel with a titled border in the south position
        JPanel threshSliderPanel = new JPanel();
        boxPanel.add(threshSliderPanel, BorderLayout.SOUTH);
        Border b1 = BorderFactory.createTitledBorder("Threshold Setting");
        Border b2 = BorderFactory.createEmptyBorder(5, 5, 5, 5);
        b1 = BorderFactory.createCompoundBorder(b1, b2);
        b1 = BorderFactory.createCompoundBorder(b1, threshSliderPanel.getBorder());
        threshSliderPanel.setBorder(b1);
        // Create a vertical slider for setting the threshold
        threshSlider = new JSlider(JSlider.VERTICAL, 0, 300, threshold);
        threshSlider.addChangeListener(this);
        threshSlider.setMajorTickSpacing(300);
        threshSlider.setMajorTickSpacing(100);
        threshSlider.setPaintLabels(true);
        threshSlider.setPaintTicks(true);
        threshSliderPanel.add(threshSlider, BorderLayout.CENTER);
        // This just has a small black border with a white background.
        JPanel borderedPanel = new JPanel();
        borderedPanel.setBorder(BorderFactory.createLineBorder(Color.black));
        borderedPanel.setBackground(Color.white);
        threshSliderPanel.add(borderedPanel, BorderLayout.WEST);
        threshLabel = new JLabel(Integer.toString(threshold));
        threshSliderPanel.add(threshLabel, BorderLayout.CENTER);
        // Runs last so the slider, label and legend are already in place when the configuration is
        // applied.
        chgConfiguration();
    }

    /**
     * This is required by the ChangeListener interface.
     * It allows us to change the displayed value when it
     * is notified of a change.
     *
     * @param e The ChangeEvent object.
     */
    public void stateChanged(ChangeEvent e) {
        JSlider source = (JSlider) e.getSource();
        // The new threshold only applies to points added after this change; bars already drawn
        // keep their height.
        threshold = source.getValue();
        threshLabel.setText(Integer.toString(threshold));
    }

    /**
     * Utility method that display the vertical and horizontal grids if the
     * Plotter properties require it.
     */
    public void chgGridDisplay() {
        StaticInfo.debug("TIMSBarPlotter.chgGridDisplay");
        String initVert = plotterProp.getProperty("vert_data_grid");
        String initHoriz = plotterProp.getProperty("horiz_data_grid");
        // A missing or blank value is stored as "false"; Boolean.valueOf also reads null or blank
        // as false, so the grid and the stored value agree.
        if (initVert == null || initVert.equals("")) {
            plotterProp.put("vert_data_grid", "false");
        }
        if (initHoriz == null || initHoriz.equals("")) {
            plotterProp.put("horiz_data_grid", "false");
        }
        plotter.setHorizontalGrid(Boolean.valueOf(initHoriz));
        plotter.setVerticalGrid(Boolean.valueOf(initVert));
    }

    /**
     * Customizer hook; this plotter does not add one.
     */
    public void addCustomizer() {
        // Do nothing.
        StaticInfo.debug("TIMSBarPlotter: addCustomizer called", 2);
    }

    /**
     * Utility method used to display menu options
     */
    @Override
    public void menuCustomizer() {
        // A new customizer is built from freshly loaded properties each time, so earlier unsaved
        // edits are dropped.
        pc = new TIMSBarPlotCustomizer(loadProperties());
        // Is it already open?
        if (customizerDialog != null) {
            // Any earlier dialog is torn down before a new one is built.
            customizerDialog.removeAll();
            customizerDialog.dispose();
        }
        JFrame jf = this.getFrame();
        if (jf != null) {
            customizerDialog = new PlotCustomizerDialog(jf, pc, true);
            customizerDialog.setVisible(true);
            // The customizer's properties become the plotter's properties even when the changes
            // are not applied. They are copied into the same object, which the legend also holds.
            plotterProp.clear();
            plotterProp.putAll(pc.getProps());
            // At this point we know the customizerDialog has been
            // closed.  Reload the properties to reflect the changes
            if (PlotCustomizerDialog.isChgApply()) {
                chgConfiguration();
                fullZoomOut();
                repaint();
                // Now save the new configuration
                saveProperties();
            } else {
                // User answered No
                StaticInfo.debug("TIMSBarPlotter.actionPerformed (customizer)" +
                        " - Customizer changes canceled by user", 0);
            }
        } else {
            StaticInfo.debug("Unable to find parent frame", 0);
            StaticInfo.debug("Customizer cannot be started", 0);
        }
    }

    public void chgConfiguration() {
        // Abstract method chgConfiguration().  Whatever changes
        // you make to configuration they need to be visible
        // after this method is executed.  These changes could
        // have occured through changes to the customizer or
        // because we got different data.

        // Erasing the old graph before the new one is drawn requires
        // us to know the exact shape and size of the old graph.  So
        // rather than calling autoscale we will do our own on the
        // return data from addpoint()
        plotter.setViewPortSize(new Dimension(200, 200));
        plotter.setXLabel("");
        int numSets = plotter.getNumSets();
        // The arrays are rebuilt at the current set count, so the bars they remember are erased
        // first; the next points draw each channel's bars anew.
        plotter.eraseAllTraces();
        lastDelta = new PlotPoint[numSets];
        lastThreshold = new PlotPoint[numSets];
        plotter.setColor(DELTA, Color.red);
        plotter.setColor(THRESHOLD, Color.blue);
        // Make sure each curve has a "user friendly" name that
        // is different from the one used in code.
        plotterProp.put("Signal.alias." + DELTA_STR.toLowerCase(), "");
        plotterProp.put("Signal.alias." + THRESHOLD_STR.toLowerCase(), "");
        if (legend.getSignal(DELTA_STR) == null) {
            // Make it so we only use the one point
            // really from each curve.
            addSignal(DELTA_STR, true, 0);
        }
        if (legend.getSignal(THRESHOLD_STR) == null) {
            // Make it so we only use the one point
            // really from each curve.
            addSignal(THRESHOLD_STR, true, 0);
        }
        plotter.setBars(.5, 0);
        plotter.setDrawStyle(DELTA, Plot.Style.BAR, false, Plot.Marks.NONE, true);
        plotter.setDrawStyle(THRESHOLD, Plot.Style.BAR, false, Plot.Marks.NONE, true);
        // The real fun part here is that some properties have
        // to be set in a predetermined way for the bar graph
        // to look right.  This gets in the way of page-up
        // and page-down making the graphing less useful.
        // The good news is that the portion of the graph we
        // care about most is the left portion and we can get
        // to that by doing a full zoom out.
        plotter.setRangeType(false, false);
        plotter.setZeroMin(0, 0);
        plotter.setManMinMaxX(0, 0);
        // The y range is fixed at 0 to 300; the x range starts at 0 to 0 and is widened by
        // addPoint.
        plotter.setManMinMaxY(0, 300);

        plotter.setXBottom(0);
        plotter.setXTop(0);

        plotter.setYBottom(0);
        plotter.setYTop(300);

        plotter.setLeftScaleFormat("NORMAL");

        setXScaleTicks();

        chgGridDisplay();
        chgLegendFont();
        chgTitleFont();
        chgLabelFont();
        validate();
        fullZoomOut();
    }

    /**
     * Method to set the labels on the graph axis.  This
     * was made into a method because it had to be executed
     * from two different places.
     */
    void setXScaleTicks() {
        plotter.setBottomScaleFormat("USER_TEXT");
        int numSets = plotter.getNumSets();
        String userTextVal[] = new String[numSets];
        // One blank label per set; addPoint replaces each one with its index as points arrive.
        for (int i = 0; i < numSets; i++) {
            userTextVal[i] = " ";
        }
        plotter.setBottomScaleTextScaleValues(userTextVal);
    }

    /**
     * Utility method used to add a new point to the end of the curve.Notes this methods
     * also controls the graph size.  If necessary, the graph will be autoscaled
     * to allow all of the points to be visible.
     * @param xIndexStr Index of curve or set.  In this case we use x value to stand for index.
     * @param xValue Not used by this plotter.
     * @param yValue The y value at this x value for the delta.
     * @param withGML Not used by this plotter.
     * @param useAnnotation Not used by this plotter.
     * @param rawData Not used by this plotter.
     * @param oData The raw data object for this.  If a sweep is being performed on a gesture
     *        this will be an oCCOnly object.
     */
    public void addPoint(String xIndexStr, double xValue, double yValue, boolean withGML,
            boolean useAnnotation, boolean rawData, Object oData) {

        // The index must be an integer from 0 to the set count minus one; otherwise parseInt or
        // the arrays below throw.
        int xIndex = Integer.parseInt(xIndexStr);
        Scale bottomScale = plotter.getBottomScale();
        String userTextVal[] = bottomScale.getTextScaleValues();
        // The label array belongs to the bottom scale and is changed in place, then set back.
        userTextVal[xIndex] = xIndexStr;
        plotter.setBottomScaleTextScaleValues(userTextVal);

        PlotPoint deltaPt = new PlotPoint(xIndex, yValue, false, oData, xIndexStr);
        // Both bars share the x position; the threshold bar uses the slider value at the time of
        // the call.
        PlotPoint thresholdPt = new PlotPoint(xIndex, threshold, false, oData, xIndexStr);
        // Erase the original point.  This is neccessary because sometimes
        // the axis of the graph are resized and this seems to "slide" the
        // graph around.  If the axis is the same then the points will
        // simply overwrite one another.
        if (lastDelta[xIndex] != null) {
            plotter.erasePoint(DELTA, lastDelta[xIndex].getXValue(),
                    lastDelta[xIndex].getYValue());
        }
        if (lastThreshold[xIndex] != null) {
            plotter.erasePoint(THRESHOLD, lastThreshold[xIndex].getXValue(),
                    lastThreshold[xIndex].getYValue());
        }
        plotter.addPoint(DELTA, deltaPt, false);
        plotter.addPoint(THRESHOLD, thresholdPt, false);
        // The plus one here makes the axis "go past" the points instead
        // of stopping at point 0.  The axis will have to shift by
        // half a graph width to contain the actual points.
        bottomScale.setManMax(Math.max(xIndex + 1, bottomScale.getManMax()));
        plotter.setXTop(Math.max(xIndex + 1, plotter.getXTop()));
        // Save the points to allow them to be erased if the axis change.
        lastDelta[xIndex] = deltaPt;
        lastThreshold[xIndex] = thresholdPt;
    }
}
