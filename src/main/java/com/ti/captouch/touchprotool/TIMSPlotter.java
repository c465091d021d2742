package com.ti.captouch.touchprotool;

import com.ti.captouch.touchprotool.ptplot.NumberConverter;
import com.ti.captouch.touchprotool.ptplot.PlotPoint;
import com.ti.captouch.touchprotool.ptplot.StaticInfo;
import com.ti.captouch.touchprotool.ptplot.SuperTokenizer;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

// Panel to contain the plot and buttons.
public class TIMSPlotter extends GenericPlotter {
    
    /**
     * persistence is passed to the base constructor and also kept in the persistence field.
     */
    private static final long serialVersionUID = 634576271587805814L;
    double graphMinX;
    double graphMaxX;

    int persistence = 0; // state variable for graph persistence
    JButton customizer;

    ActionListener custActionList = null;

    NumberFormat nFormat;

    // ------------------------------------------------
    public TIMSPlotter(String machineName, int persistence) {
        super(machineName, persistence);
        this.persistence = persistence; // have to save locally since base
                                        // class method

        StaticInfo.debug("TIMSPlotter: MachineName: " + machineName);

        // use user definable format!
        nFormat = NumberFormat.getInstance();
        // Labels keep at most five fraction digits, so 1.234567 is shown as 1.23457.
        nFormat.setMaximumFractionDigits(5);

        setTypeOfGraph("PtsCon");
    }

    public TIMSPlotter(String machineName) {
        // With no persistence given, 2000 is passed on.
        this(machineName, 2000); // persistent
    }

    /**
     * setup and add customize button
     */
    public void addCustomizer() {
        StaticInfo.debug("TIMSPlotter: addCustomizer called", 2);

        buttonArea = new JPanel();
        buttonArea.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 10));
        StaticInfo.debug("TIMSPlotter.init getMachineName= " + getMachineName());

        add(buttonArea, BorderLayout.NORTH);

        customizer = new JButton("Customize", null);

        // Kept in a field so dispose can detach this listener from the button.
        custActionList = new ActionListener() {
            public void actionPerformed(ActionEvent event) {

                // create the customizer interface.
                pc = new TIMSPlotCustomizer(loadProperties());

                // Any earlier dialog is torn down first, so only one customizer dialog is open at
                // a time.
                if (customizerDialog != null) {
                    customizerDialog.removeAll();
                    customizerDialog.dispose();
                }
                JFrame frame = getFrame();
                if (frame != null) {
                    // The results are read right after setVisible, so the dialog must block until
                    // the user closes it.
                    customizerDialog = new PlotCustomizerDialog(frame, pc, true);
                    customizerDialog.setVisible(true);

                    // save the current plotter property to local storage; the legend holds
                    // the same object
                    plotterProp.clear();
                    plotterProp.putAll(pc.getProps());

                    // this statement sends the customizer properties to the plotter
                    if (PlotCustomizerDialog.isChgApply()) {
                        // The title flags are set before chgConfiguration so the reconfiguration
                        // runs with them in place.
                        setChgXTitle(PlotCustomizerDialog.isChgXtitle());
                        setChgYTitle(PlotCustomizerDialog.isChgYtitle());
                        // changeConfiguration calls fullZoomOut automatically
                        chgConfiguration();
                        fullZoomOut();
                        repaint();
                        // save the current properties to the property file
                        saveProperties();
                    } else {
                        StaticInfo.debug("TIMSPlotter.actionPerformed (customizer) - Customizer changes canceled by user", 0);
                    }
                } else {
                    StaticInfo.debug("Unable to find parent frame", 0);
                    StaticInfo.debug("Customizer cannot be started", 0);
                }
            }
        };

        customizer.addActionListener(custActionList);
        // Enabled state is read once, when the button is created; a later change to customize_mode
        // does not reach it.
        customizer.setEnabled(StaticInfo.customize_mode);
        buttonArea.add(customizer);
    }

    /**
     * separate function for customizer when called by user on menu item
     * based on above - no changes
     */
    public void menuCustomizer() {
        // create the customizer interface.
        pc = new TIMSPlotCustomizer(loadProperties());

        // Same steps as the button listener in addCustomizer; keep the two in step when changing
        // either.
        if (customizerDialog != null) {
            customizerDialog.removeAll();
            customizerDialog.dispose();
        }
        JFrame frame = getFrame();
        if (frame != null) {
           customizerDialog = new PlotCustomizerDialog(frame, pc, true);
           customizerDialog.setVisible(true);

           // save the current plotter property to local storage; the legend holds the same
           // object
           plotterProp.clear();
           plotterProp.putAll(pc.getProps());

           // this statement sends the customizer properties to the plotter
           if (PlotCustomizerDialog.isChgApply()) {
               setChgXTitle(PlotCustomizerDialog.isChgXtitle());
               setChgYTitle(PlotCustomizerDialog.isChgYtitle());
               // changeConfiguration calls fullZoomOut automatically
               chgConfiguration();
               fullZoomOut();
               repaint();
               // save the current properties to the property file
               saveProperties();
           } else {
              StaticInfo.debug("TIMSPlotter.actionPerformed (customizer) - Customizer changes canceled by user", 0);
           }
        } else {
           StaticInfo.debug("Unable to find parent frame", 0);
           StaticInfo.debug("Customizer cannot be started", 0);
        }
    }

    /**
     * master init - chains up all others.
     */
    public void init() {
        // Runs first so the base setup is in place before plotterProp and plotter are used below.
        super.init();

        // save current format if no format set yet...
        StaticInfo.debug("TIMSPlotter.init machineName= " + getMachineName() + " NumSets= " + StaticInfo.getNumDataSets() + " persistence= " + persistence);
        // The default depends on the tool type ("Time" for the statistical tool, else "Normal")
        // and is written only when nothing is stored, so a saved choice wins.
        if (plotterProp.getProperty("xscaleformat") == null) {
            // set default value based on app type
            if (!StaticInfo.isStatisticalTool()) {
                plotterProp.put("xscaleformat", "Normal");
            } else {
                plotterProp.put("xscaleformat", "Time");
            }
        }

        // The default was filled in above, so the format is never null here.
        plotter.setBottomScaleFormat(plotterProp.getProperty("xscaleformat"));

        // The stored pattern is used only for User_Defined (any case) with a "userdefined" entry;
        // every other case falls back to "HH:mm".
        if (plotterProp.getProperty("xscaleformat").equalsIgnoreCase("User_Defined") && plotterProp.containsKey("userdefined")) {
            plotter.setUserDefinedString(plotterProp.getProperty("userdefined"));
        } else {
            plotter.setUserDefinedString("HH:mm");
        }

        // now for Y-axis
        if (plotterProp.getProperty("yscaleformat") == null) {
            plotterProp.put("yscaleformat", "Normal");
        }

        StaticInfo.debug("TIMSPlotter.init yscaleformat=" + plotterProp.getProperty("yscaleformat"), 4);
        
        plotter.setLeftScaleFormat(plotterProp.getProperty("yscaleformat"));
        
        chgGridDisplay();
    }

    public void chgScale() {
        StaticInfo.debug("TIMSPlotter.chgScale", 3);

        // Unlike init, the X default here is always "Normal", whatever the tool type.
        if (plotterProp.getProperty("xscaleformat") == null) // no format from .ini?
        {
            plotterProp.put("xscaleformat", "Normal");
        }
        setXScaleFormat(plotterProp.getProperty("xscaleformat"));

        if (plotterProp.getProperty("yscaleformat") == null) // no format from .ini?
        {
            plotterProp.put("yscaleformat", "Normal");
        }
        setYScaleFormat(plotterProp.getProperty("yscaleformat"));
    }

    /**
     * grab from local properties
     */
    public void chgQueryPersistence() {

        // A missing or empty value is stored as "0" first, so StaticInfo never gets null or "".
        String str = plotterProp.getProperty("queryPersist");
        if (str == null || str.equals("")) {
            plotterProp.put("queryPersist", "0");
        }
        StaticInfo.setQueryPersist(plotterProp.getProperty("queryPersist"));
    }

    public void setXScaleFormat(final String scaleFormat) {
        StaticInfo.debug("TIMSPlotter.setXScaleFormat");
        plotter.setBottomScaleFormat(scaleFormat);

        // Same rule as init: the stored pattern applies only to User_Defined with a "userdefined"
        // entry present.
        if (scaleFormat.equalsIgnoreCase("User_Defined") && plotterProp.containsKey("userdefined")) {
            plotter.setUserDefinedString(plotterProp.getProperty("userdefined"));
        } else {
            plotter.setUserDefinedString("HH:mm");
        }
    }

    public void setYScaleFormat(String formatString) {
        StaticInfo.debug("TIMSPlotter.setYScaleFormat format=" + formatString, 4);
        plotter.setLeftScaleFormat(formatString);
        StaticInfo.debug("TIMSPlotter.setYScaleFormat after setting format=" + plotter.getLeftScaleFormat() + " property format="
                + plotterProp.getProperty("yscaleformat"), 4);
    }

    /**
     * applies the current properties to the plotter.
     */
    public void chgConfiguration() {

        super.chgConfiguration();

        chgScale();

        // come in here if anything changes: NumSets, XScale, YScale, Query Persistence
        // or threshold
        chgNumSets();
        chgQueryPersistence();
        chgYMinMax();
        chgXRange();
        chgGridDisplay();

        // Threshold defaults are filled in only for the statistical tool.
        if (StaticInfo.isStatisticalTool()) {
            chgStatThrsh();
        }

        // fullZoomOut call added - plotter default bounds should be user's min/max range
        fullZoomOut();
    }

    public void chgNumSets() {
        StaticInfo.debug("TIMSPlotter.chgNumSets");

        String str = plotterProp.getProperty("numdatasets");
        // A missing or empty count is stored as "50" before parsing.
        if (str == null || str.equals("")) {

            str = "50";
            plotterProp.put("numdatasets", str);
        }

        int numSets = NumberConverter.safeParseInt(str);

        // A parsed value of 0 is replaced by 50, both in use and in the stored property.
        if (numSets == 0) {
            StaticInfo.debug("TIMSPlotter.chgNumSets  Invalid value for num sets: " + str + ", setting to default value of 50");

            numSets = 50; // will get at least this many.
            plotterProp.put("numdatasets", "50");
        }

        // setNumSets is only called when the count actually changes.
        if (numSets != plotter.getNumSets()) {
            plotter.setNumSets(numSets);
        }
    }

    /**
     * set grid to vert or horiz
     */
    public void chgGridDisplay() {
        StaticInfo.debug("TIMSPlotter.chgGridDisplay");
        String strVert = plotterProp.getProperty("vert_data_grid");
        String strHoriz = plotterProp.getProperty("horiz_data_grid");

        if (strVert == null || strVert.equals("")) {
            plotterProp.put("vert_data_grid", "false");
        }

        if (strHoriz == null || strHoriz.equals("")) {
            plotterProp.put("horiz_data_grid", "false");
        }
        // These use the values read before the defaults were written; Boolean.valueOf(null) is
        // false, which matches the stored default. Any text but "true" (any case) also gives
        // false.
        plotter.setHorizontalGrid(Boolean.valueOf(strHoriz)); // Boolean String setter
        plotter.setVerticalGrid(Boolean.valueOf(strVert)); // Boolean String setter
    }

    public void chgYMinMax() {
        StaticInfo.debug("TIMSPlotter.chgYMinMax");

        String str = plotterProp.getProperty("ymin");
        String strYMax = plotterProp.getProperty("ymax");

        // Defaults stored here match the ones getYMin and getYMax apply when reading.
        if (str == null || str.equals("")) {
            plotterProp.put("ymin", "0");
        }

        if (strYMax == null || strYMax.equals("")) {
            plotterProp.put("ymax", "10.0");
        }

        // Both range types are pushed on every call; manual Y bounds apply only when yrangetype is
        // not auto.
        plotter.setRangeType(getXRange(), getYRange());
        if (!getYRange()) // if not autoRange
        {
            plotter.setManMinMaxY(getYMin(), getYMax());
        }
    }

    public void chgStatThrsh() {
        // Get property for 15 Minute Statistics New Points Threshold
        String str15PtsThresh = plotterProp.getProperty("ptsthresh15");

        if (str15PtsThresh == null || str15PtsThresh.equals("")) {
            // Point defaults halve as the interval doubles: 15 min 500, 30 min 250, 60 min 125.
            plotterProp.put("ptsthresh15", "500");
        }

        // Get property for 30 Minute Statistics New Points Threshold
        String str30PtsThresh = plotterProp.getProperty("ptsthresh30");

        if (str30PtsThresh == null || str30PtsThresh.equals("")) {
            plotterProp.put("ptsthresh30", "250");
        }

        // Get property for 60 Minute Statistics New Points Threshold
        String str60PtsThresh = plotterProp.getProperty("ptsthresh60");

        if (str60PtsThresh == null || str60PtsThresh.equals("")) {
            plotterProp.put("ptsthresh60", "125");
        }

        // Get property for Raw Data New Points Threshold
        String strRawPtsThresh = plotterProp.getProperty("ptsthreshraw");

        if (strRawPtsThresh == null || strRawPtsThresh.equals("")) {
            plotterProp.put("ptsthreshraw", "10000");
        }

        // Get property for 15 Minute Statistics New Time Threshold
        String strTime15Thresh = plotterProp.getProperty("timethresh15");

        if (strTime15Thresh == null || strTime15Thresh.equals("")) {
            plotterProp.put("timethresh15", "86400000"); // next day - 1440*60*1000 (ms)
        }

        // Get property for 30 Minute Statistics New Time Threshold
        String strTime30Thresh = plotterProp.getProperty("timethresh30");

        if (strTime30Thresh == null || strTime30Thresh.equals("")) {
            plotterProp.put("timethresh30", "86400000"); // next day - 1440*60*1000 (ms)
        }

        // Get property for 60 Minute Statistics New Time Threshold
        String strTime60Thresh = plotterProp.getProperty("timethresh60");

        if (strTime60Thresh == null || strTime60Thresh.equals("")) {
            plotterProp.put("timethresh60", "86400000"); // next day - 1440*60*1000 (ms)
        }

        // Get property for Raw Data New Time Threshold
        String strRawTimeThresh = plotterProp.getProperty("timethreshraw");

        if (strRawTimeThresh == null || strRawTimeThresh.equals("")) {
            plotterProp.put("timethreshraw", "86400000"); // next day - 1440*60*1000 (ms)
        }

    }

    /**
     * Only the X span is configured here; the X start comes from graphMinX through setZeroMin in
     * drawPoints.
     */
    public void chgXRange() {
        StaticInfo.debug("TIMSPlotter.chgXRange");

        String strXMax = plotterProp.getProperty("xmax");

        if (strXMax == null || strXMax.equals("")) {
            plotterProp.put("xmax", "120.0");
        }

        plotter.setRangeType(getXRange(), getYRange());
        if (!getXRange()) // if not autoRange
        {
            plotter.setManXRange(getXMax());
        }
    }

    /**
     * @return lower Y-axis limit (initialized to 0.0)
     */
    public double getYMin() {
        // A missing or empty value reads as 0.0 without being written back.
        StaticInfo.debug("TIMSPlotter.getYMin");
        String str = plotterProp.getProperty("ymin");

        if (str == null || str.equals("")) // if no min setting in property...
        {
            str = "0.0";
        }

        return NumberConverter.safeParseDouble(str);
    }

    /**
     * @return upper Y-axis limit (initialized to 10.0)
     */
    public double getYMax() {
        StaticInfo.debug("TIMSPlotter.getYMax");
        String str = plotterProp.getProperty("ymax");

        if (str == null || str.equals("")) // if no max setting in property
        {
            str = "10.0";
        }

        return NumberConverter.safeParseDouble(str);
    }

    /**
     * @return upper X-axis limit (initialized to 120.0)
     */
    public double getXMax() {
        StaticInfo.debug("TIMSPlotter.getXMax");
        String str = plotterProp.getProperty("xmax");

        if (str == null || str.equals("")) // if no max setting in property
        {
            str = "120.0";
        }

        return NumberConverter.safeParseDouble(str);
    }

    /**
     * true means auto range: missing, empty or "AutoRange" (any case); any other value means
     * manual.
     */
    public boolean getXRange() {
        StaticInfo.debug("TIMSPlotter.getXRange");
        // if no range setting in property, return true, else return false
        String str = plotterProp.getProperty("xrangetype");

        if ((str == null) || str.equals("") || str.equalsIgnoreCase("AutoRange")) {
            return true;
        } else {
            return false;
        }
    }

    public boolean getYRange() {
        StaticInfo.debug("TIMSPlotter.getYRange");
        // if no range setting in property, return true, else return false
        String str = plotterProp.getProperty("yrangetype");

        if ((str == null) || str.equals("") || str.equalsIgnoreCase("AutoRange")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * over-ride of base class clearAllTraces(boolean redraw);
     * only calls the super class method.
     */
    public void clearAllTraces(boolean redraw) {
        super.clearAllTraces(redraw);
    }

    /**
     * shortens a comma separated label to its first entry followed by "...".
     */
    public String fixLabel(String key) {
        // "a,b,c" becomes "a..."; a label with one entry is returned unchanged.
        SuperTokenizer st = new SuperTokenizer(key, ",");
        String msg;
        if (st.countTokens() > 1) {
            msg = st.nextToken() + "...";
        }

        else {
            msg = key;
        }

        return msg;
    }

    /**
     * <code>drawPoints</code>
     * draws the points passed in a Vector to the data stream.
     *
     * @param p - vector of points to draw
     */
    public void drawPoints(Vector p, double graphMinX, double graphMaxX, boolean redrawNow) {
        StaticInfo.debug("TIMSPlotter.drawPoints");
        boolean autoRange = false;

        StaticInfo.debug("TIMSPlotter.drawPoints diff=" + (graphMaxX - graphMinX));

        // The original X range type is remembered because xrangetype is forced to Manual for this
        // call and restored at the end.
        if (getXRange()) {
            autoRange = true;
        }
        // set to manual for this call...
        plotterProp.put("xrangetype", "Manual");
        // determine maximum X-axis value based on points sent in
        double diff = graphMaxX - graphMinX;
        // The X span is at least 12; above that it gets 10% headroom, e.g. min 100, max 160 gives
        // diff 60 and xmax 66.
        double maxXRange = 12.0;
        if (diff > 12.0) {
            // if diff > 12 sec (i.e. two points >12 sec apart, maxXRange set
            // to diff + .10 * diff to give some right buffer
            maxXRange = diff + (diff / 10.0);
        }

        // xmax holds a span width, not an absolute end; the start is set separately through
        // setZeroMin.
        plotterProp.put("xmax", Double.toString(maxXRange));
        plotter.resetScales();
        // getXRange is now false because xrangetype was set to Manual above, so X is manual for
        // this whole call.
        plotter.setRangeType(getXRange(), getYRange()); // calls inside plotter

        // The parameters shadow the fields, so this. is needed to store them.
        this.graphMinX = graphMinX;
        this.graphMaxX = graphMaxX;
        plotter.setZeroMin(this.graphMinX, 0);

        if (!getYRange()) // if not autoRange
       {
            plotter.setManMinMaxY(getYMin(), getYMax());
        }

        // Always taken here, since xrangetype is Manual at this point.
        if (!getXRange()) // if not autoRange
        {
            plotter.setManXRange(getXMax());

            StaticInfo.debug("TIMSPlotter.drawPoints graphMinX= " + this.graphMinX + " getXMax= " + getXMax());
        }

        for (int i = 0; i < p.size(); i++) {
            PlotPoint element = (PlotPoint) p.elementAt(i);
            if (element != null) {
                StaticInfo.debug("TIMSPlotter.drawPoints from vector  name=" + element.getSigName() + " x=" + element.x + " y=" + element.y);
                addPoint(element.getSigName(), element.x, element.y, true, false, redrawNow, null);
            }
        }
        // call setDataMinMax again to set the pixels per data for zoom feature
        StaticInfo.debug("In TIMSPlotter's drawPoints, calling Plot's setDataMinMax...");
        plotter.setDataMinMax();
        repaint();
        // set back to AutoRange if this is what the setting was
        if (autoRange) {
            plotterProp.put("xrangetype", "AutoRange");
        }
    } // end drawPoints

    public void setLabelX(String label) {
        plotter.setXLabel(label);
    }

    public void setLabelY(String label) {
        plotter.setYLabel(label);
    }

    /***
     * calculateGraphMinX
     * calculates the graph's minimum X axis based on the points in the passed in
     * vector.
     *
     * @param v: Vector of PlotPoints
     */
    public void calculateGraphMinX(Vector v) {
        // Only the first element is checked, so the vector must be in ascending x order. graphMinX
        // is only ever lowered, never raised.
        if (v != null && v.size() > 0) {
            PlotPoint p = (PlotPoint) v.elementAt(0);
            if (p.x < graphMinX) {
                graphMinX = p.x;
            }
        } else {
            StaticInfo.debug("calculateGraphMinX p=" + v, 1);
        }
    }

    /***
     * calculateGraphMaxX
     * calculates the graph's maximim X axis based on the points in the passed in
     * vector.
     *
     * @param v: Vector of PlotPoints
     */
    public void calculateGraphMaxX(Vector v) {
        // Only the last element is checked, so the vector must be in ascending x order. graphMaxX
        // is only ever raised.
        if (v != null && v.size() > 0) {
            PlotPoint p = (PlotPoint) v.elementAt(v.size() - 1);
            if (p.x > graphMaxX) {
                graphMaxX = p.x;
            }
        } else {
            StaticInfo.debug("calculateGraphMaxX p=" + v, 1);
        }
    }

    /**
     * setGraphToBar
     * sets the graph to plot points in a vertical bar style.
     *
     * @param barVal
     */
    public void setGraphToBar(double barVal, double num) {
        // Marks off and points unconnected, so only the bars are drawn.
        plotter.setMarksStyle("none");
        plotter.setConnected(false);
        plotter.setBars(barVal, num);
    }

    public void addPropProperties(String key, String value) {
        // Stored only; nothing is applied until a chg method or getter reads the key.
        plotterProp.put(key, value);
    }

    /**
     * releases the customizer and UI components.
     */
    public void dispose() {
        StaticInfo.debug("TIMSPlotter.dispose called");

        // The listener is detached before the button reference is dropped.
        if (customizer != null) {
            customizer.removeActionListener(custActionList);
        }
        customizer = null;

        if (buttonArea != null) {
            buttonArea.removeAll();
        }
        buttonArea = null;

        if (customizerDialog != null) {
            customizerDialog.dispose();
            customizerDialog.removeAll();
        }

        customizerDialog = null;
        removeAll();
        super.dispose();
    }

}
