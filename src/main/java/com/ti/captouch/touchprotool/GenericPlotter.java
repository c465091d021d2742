/*
 * Shows a Swing panel that pairs a PlotWrapper drawing area with a Legend of named signals, and
 * plots incoming values by signal name. A Properties set loaded for the original machine name
 * drives the axis labels, fonts, persistence and graph type. After construction, init() must run
 * before any points are added, because it loads the properties, installs the BorderLayout and
 * creates the legend that addPoint and addSignal depend on. addPoint registers unknown names
 * through addSignal, which makes the legend's signal count the new dataset index. Legend checkbox
 * toggles reach displayEvent, which hides or shows traces, rebuilds the plotPtsVect snapshot and
 * notifies LegendChgEventListeners. saveProperties and loadProperties convert signalAvailList
 * between a semicolon string and a nested Properties table.
 */
package com.ti.captouch.touchprotool;

import com.ti.captouch.touchprotool.ptplot.ChangeDataEventListener;
import com.ti.captouch.touchprotool.ptplot.DataInfoEventListener;
import com.ti.captouch.touchprotool.ptplot.NumberConverter;
import com.ti.captouch.touchprotool.ptplot.PlotPoint;
import com.ti.captouch.touchprotool.ptplot.StaticInfo;
import com.ti.captouch.touchprotool.ptplot.SuperTokenizer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * This is the superclass plotter class for plotting and updating data.
 * 
 */

public class GenericPlotter extends JPanel implements DisplayEventListener, Cloneable {

	private static final long serialVersionUID = 3803725180147506930L;
	// plotter member variables
	protected PlotWrapper plotter; // the plotter
	protected Legend legend; // the legend panel
	public PlotCustomizer pc; // the plotter customizer

	/**
	 * Every addPoint call overwrites this one object's fields before handing it to
	 * plotter.addPoint.
	 */
	private PlotPoint scratchPoint; // point reused for every addPoint call

	public PlotCustomizerDialog customizerDialog; // customizer dialog

	public String machineName = null; // the machine being plotted

	private String orgMachName = null; // the original machine name that properties will be loaded for

	private String currentTitle = null; // the current graph title

	/**
	 * Comma-joined names rejected by addSignal since the last setNumSets, so that each rejected
	 * name is logged only once.
	 */
	private String badSignals = null; // keeps track of the signals that pushed us over our max num signals

	/**
	 * Cleared after the first capacity pop-up; setNumSets sets it back to true so a new capacity
	 * can warn again.
	 */
	private boolean sendWarning = true; // set if we are sending a warning (only once for each set of signals)

	public Properties plotterProp; // the plotter properties

	/**
	 * getPreferredSize reports this value, so the panel asks for 200x200 until setSize replaces
	 * it.
	 */
	private Dimension plotterDim = new Dimension(200, 200); // default of plotter size
	protected JPanel buttonArea; // keeps track of current tool's customizer panel

	/**
	 * Both constructors overwrite this, and init() may replace it again for any machine other than
	 * "Historical".
	 */
	protected int persist = 2000; // default persist in datapoints

	/**
	 * Holds one of the constants below; setTypeOfGraph maps the stored property name onto it.
	 */
	protected int graphType; // type of graphing
	protected int waferMaxNum = 0; // maximum # of wafers
	/**
	 * True while checkSignalsShowing finds no checked legend signal; it lets the panel re-validate
	 * only when leaving that state.
	 */
	protected boolean allOff = false; // keep track if all the signals are off or not
	/**
	 * When false, the next chgTitleText leaves the x label alone once and then sets this back to
	 * true; chgYlabel works the same way for the y label.
	 */
	protected boolean chgXlabel = true; // change the xlabel for the graph
	protected boolean chgYlabel = true; // change the ylable for the graph
	// graph types
	static final int LINE = 0;
	/**
	 * setTypeOfGraph maps "PtsCon", "Impulse", "Bar", "Points" and "Line" onto these values,
	 * ignoring case.
	 */
	static final int PTS_CONNECT = 1;
	static final int IMPULSE = 2;
	static final int BAR = 3;
	static final int POINTS = 4;

	public ActionListener custActListener = null; // this is the listener for the customize button

	/**
	 * Rebuilt by updatePlotPtsVect as a vector of cloned point vectors, one for each checked
	 * legend signal.
	 */
	Vector plotPtsVect; // Key data that is shared, but will only be available if legend panel is
						// available.
	Vector listeners; // used by the LegendChgEventListeners

	/**
	 * Names are stored lower-cased, so isSignalDisabled lower-cases its argument before looking it
	 * up.
	 */
	protected Vector deselectedSignals = new Vector(); // signals that have been deselected in the legend

	public String getAppletInfo() {
		return "ECR\nBy: Jane Doe jdoe@mail.example\n Extending ptolemy project";
	}

	/**
	 * Constructor of GenericPlotter
	 */
	public GenericPlotter(String m) {
		// Takes the persistence from StaticInfo; init() may still change it afterwards.
		StaticInfo.debug("GenericPlotter.constructor machineName= " + m);
		// initialize and instantiate the plotter
		machineName = m;
		orgMachName = m;
		plotter = new PlotWrapper(100);
		listeners = new Vector();
		scratchPoint = new PlotPoint(0, 0, false);
		persist = StaticInfo.getPersistence();
		StaticInfo.debug("GenericPlotter.constructor persist= " + persist);
	}

	/**
	 * Constructor of GenericPlotter
	 */
	public GenericPlotter(String m, int p) {
		StaticInfo.debug("GenericPlotter.constructor machineName= " + m);
		// initialize and instantiate the plotter
		machineName = m;
		orgMachName = m;
		plotter = new PlotWrapper(100);
		listeners = new Vector();
		scratchPoint = new PlotPoint(0, 0, false);
		// For any machine other than "Historical", init() replaces this value, so the explicit
		// persistence survives only for the "Historical" viewer.
		persist = p;
		StaticInfo.debug("GenericPlotter.constructor persist= " + p);
	}

	public void setChgXTitle(boolean b) {
		chgXlabel = b;
	}

	public void setChgYTitle(boolean b) {
		chgYlabel = b;
	}

	public void addCustomizer() {
		StaticInfo.debug("GenericPlotter.addCustomizer");
		// The "North" constraint only places the panel at the top when init() has already
		// installed the BorderLayout.
		buttonArea = new JPanel();
		this.add("North", buttonArea);
		System.out.println("GenericPlotter: addCustomizer called");
	}

	public void init() {
		StaticInfo.debug("GenericPlotter.init called");
		PlotCustomizer pc = null;

		// Properties are loaded first because every step below reads them; signalAvailList arrives
		// already turned into a nested table.
		plotterProp = loadProperties();
		setLayout(new BorderLayout());
		add(plotter, "Center");
		StaticInfo.debug("GenericPlotter.init before Legend");
		legend = new Legend(machineName, this);
		add(legend, "East");
		// The statistical tool reads and writes its own label keys, so the labels of the two modes
		// never overwrite each other.
		String xlbl = (StaticInfo.isStatisticalTool() ? "statxlabel" : "xlabel");
		String ylbl = (StaticInfo.isStatisticalTool() ? "statylabel" : "ylabel");

		if (plotterProp.getProperty(xlbl) == null) {
			plotterProp.put(xlbl, "Time");
		}
		if (plotterProp.getProperty(ylbl) == null) {
			String y = "X";
			if (!StaticInfo.isStatisticalTool()) {
				y = "Channel Data";
			} else {
				y = "Y";
			}
			plotterProp.put(ylbl, y);
		}

		waferMaxNum = StaticInfo.getMaxNumWafersPerLot();
		StaticInfo.debug("GenericPlotter.init waferMaxNum= " + waferMaxNum, 1);

		plotter.setXLabel(plotterProp.getProperty(xlbl));
		plotter.setYLabel(plotterProp.getProperty(ylbl));

		// A stored value that parses to 0 falls back to the StaticInfo default. This number caps
		// how many signals addSignal accepts.
		int maxSignals = NumberConverter.safeParseInt(plotterProp.getProperty("numdatasets"));
		if (maxSignals == 0) {
			maxSignals = StaticInfo.getNumDataSets();
		}
		StaticInfo.debug("GenericPlotter.init getNumDataSets= " + maxSignals, 3);
		plotter.setNumSets(maxSignals);

		// upgrade small title or label fonts saved in the properties to larger sizes
		String titleFont = plotterProp.getProperty("titleFont");
		// A missing title font defaults to bold 24, and saved sizes 8, 10 and 13 are raised to 12,
		// 14 and 16. The result is written back so that saveProperties keeps it.
		if (titleFont == null) {
			plotterProp.put("titleFont", "helvetica-BOLD-24");
		} else if (titleFont.equalsIgnoreCase("helvetica-BOLD-8")) {
			plotterProp.put("titleFont", "helvetica-BOLD-12");
		} else if (titleFont.equalsIgnoreCase("helvetica-BOLD-10")) {
			plotterProp.put("titleFont", "helvetica-BOLD-14");
		} else if (titleFont.equalsIgnoreCase("helvetica-BOLD-13")) {
			plotterProp.put("titleFont", "helvetica-BOLD-16");
		}

		setTitleFont(plotterProp.getProperty("titleFont"));

		String labelFont = plotterProp.getProperty("labelFont");
		// A missing label font defaults here to bold 16, while chgLabelFont defaults to italic 12;
		// only the italic 8, 10 and 13 sizes are raised.
		if (labelFont == null) {
			plotterProp.put("labelFont", "helvetica-BOLD-16");
		} else if (labelFont.equalsIgnoreCase("helvetica-ITALIC-8")) {
			plotterProp.put("labelFont", "helvetica-ITALIC-12");
		} else if (labelFont.equalsIgnoreCase("helvetica-ITALIC-10")) {
			plotterProp.put("labelFont", "helvetica-ITALIC-14");
		} else if (labelFont.equalsIgnoreCase("helvetica-ITALIC-13")) {
			plotterProp.put("labelFont", "helvetica-ITALIC-16");
		}

		setLabelFont(plotterProp.getProperty("labelFont"));

		String legFont = plotterProp.getProperty("legendFont");
		// The legend font is normalised and stored here but not applied; chgLegendFont is the
		// method that hands it to the legend.
		if (legFont == null) {
			plotterProp.put("legendFont", "helvetica-BOLD-16");
		} else if (legFont.equalsIgnoreCase("helvetica-ITALIC-8")) {
			plotterProp.put("legendFont", "helvetica-ITALIC-12");
		} else if (legFont.equalsIgnoreCase("helvetica-ITALIC-10")) {
			plotterProp.put("legendFont", "helvetica-ITALIC-14");
		} else if (legFont.equalsIgnoreCase("helvetica-ITALIC-13")) {
			plotterProp.put("legendFont", "helvetica-ITALIC-16");
		}

		// setCurrentTitle calls checkSignalsShowing(false), which always puts the given title on
		// the plotter.
		if (StaticInfo.isStatisticalTool())
			this.setCurrentTitle("Statistical Analysis");
		else
			this.setCurrentTitle(machineName);
		StaticInfo.debug("GenericPlotter.init machineName= " + machineName);
		if (plotterProp.getProperty("queryPersist") == null)
			plotterProp.put("queryPersist", "0");
		StaticInfo.setQueryPersist(plotterProp.getProperty("queryPersist"));
		int val;
		// An empty or missing value means 2000. A non-numeric value makes parseInt throw
		// NumberFormatException.
		String pval = plotterProp.getProperty("persistence");
		if (pval == null || pval.equals(""))
			val = 2000;
		else
			val = Integer.parseInt(pval);
		// Precedence for every machine but "Historical": a StaticInfo persistence other than 2000
		// wins, otherwise the stored property is used. Example: StaticInfo 5000 and property 300
		// give 5000; StaticInfo 2000 and property 300 give 300.
		int ps = StaticInfo.getPersistence();
		if (!machineName.equalsIgnoreCase("Historical")) {
			if (ps != 2000) {
				persist = ps;
			} else
				persist = val;
		}
		// The chosen persistence is written back so that the properties agree with the plotter.
		plotterProp.put("persistence", Integer.toString(persist));
		StaticInfo.debug("GenericPlotter.init persist= " + persist, 2);
		plotter.setPointsPersistence(persist);
		StaticInfo.debug("GenericPlotter.init after setting persist= " + plotter.getPointsPersistence());
		// The default mark style set here is overridden by setTypeOfGraph below.
		plotter.setMarksStyle("none");
		plotter.setForeground(Color.black);

		String typeOfGraph = plotterProp.getProperty("graphtype");
		StaticInfo.debug("GenericPlotter.init typeOfGraph= " + typeOfGraph);
		StaticInfo.debug("GenericPlotter.init statisticalTool=" + StaticInfo.isStatisticalTool());

		// A missing graph type defaults to "PtsCon" here, while chgGraphType defaults to "Line".
		if (typeOfGraph == null) {
			typeOfGraph = "PtsCon";
			plotterProp.put("graphtype", "PtsCon");
		}
		setTypeOfGraph(plotterProp.getProperty("graphtype"));

		plotter.setEnabled(true);
		StaticInfo.debug("GenericPlotter.init before zoomToData");
		plotter.zoomToData(0, 100, 0.0, 1.0);
		StaticInfo.debug("GenericPlotter.init after zoomToData");
	}

	public void setGraphType(int typ) {
		graphType = typ;
		StaticInfo.debug("GenericPlotter.setGraphType graphType= " + graphType);
	}

	public int getGraphType() {
		return graphType;
	}

	public void setPersist(int typ) {
		persist = typ;
		// Unlike setWaferMaxNum, this setter passes the new value to the plotter straight away.
		plotter.setPointsPersistence(persist);
	}

	public int getPersist() {
		return persist;
	}

	public void setWaferMaxNum(int typ) {
		waferMaxNum = typ;
	}

	public int getWaferMaxNum() {
		return waferMaxNum;
	}

	public boolean isSignalDisabled(String sigName) {
		// Matches the lower-cased names that displayEvent stores; a null name throws
		// NullPointerException.
		return deselectedSignals.contains(sigName.toLowerCase());
	}

	public Vector getPointVector(int num) {
		return plotter.getPointVector(num);
	}

	public Vector getPointVector(String sigName) {
		// The legend supplies the dataset index that addSignal gave this name.
		int num = legend.getSignalNumber(sigName);
		return getPointVector(num);
	}

	public String getTitle() {
		return plotter.getTitle();
	}

	public Color getColor(int n) {
		return plotter.getColor(n);
	}

	public void setColor(int which, Color color) {
		plotter.setColor(which, color);
	}

	@Override
	public void setSize(int width, int height) {
		super.setSize(width, height);
		// Remembered so that layout managers see the last explicitly set size through
		// getPreferredSize.
		plotterDim = new Dimension(width, height);
	}

	@Override
	public Dimension getPreferredSize() {
		StaticInfo.debug("GenericPlotter.getPreferredSize", 5);
		return plotterDim;
	}

	public void showTrace(int set, boolean update) {
		// Negative set numbers are logged and ignored; with update false the caller has to
		// repaint.
		if (set > -1) {
			plotter.showTrace(set);
			if (update)
				updateGraph();
		} else
			StaticInfo.debug("GenericPlotter.showTrace - Invalid dataset number " + set, 0);
	}

	public void showTrace(int set) {
		showTrace(set, true);
	}

	public void hideTrace(int set, boolean update) {
		StaticInfo.debug("GenericPlotter.hideTrace", 3);
		// Negative set numbers are ignored without a log entry.
		if (set > -1) {
			plotter.hideTrace(set);
			if (update)
				updateGraph();
		}
		return;
	}

	public void hideTrace(int set) {
		hideTrace(set, true);
	}

	public void eraseTrace(int set) {
		plotter.eraseTrace(set);
		return;
	}

	public void eraseAllTraces() {
		plotter.eraseAllTraces();
		return;
	}

	public void setXRange(double min, double max) {
		StaticInfo.debug("Setting x range xMin=" + min + " xmax=" + max);

		plotter.setXRange(min, max);
	}

	public void setYRange(double min, double max) {
		plotter.setYRange(min, max);
	}

	public void setVerticalGrid(boolean b) {
		plotter.setVerticalGrid(b);
	}

	public void setHorizontalGrid(boolean b) {
		plotter.setHorizontalGrid(b);
	}

	public void setNumSets(int n) {
		plotter.setNumSets(n);
		// A new capacity resets the warning state, so the next overflow pops up a warning again
		// and its names are logged again.
		sendWarning = true;
		badSignals = null;
	}

	public void drawPlot(Graphics graphics) {
		// The Graphics argument is not used; the method only asks the plotter to repaint.
		plotter.repaint();
	}

	public void updateGraph() {
		StaticInfo.debug("GenericPlotter:updateGraph");
		repaint();
	}

	public void fullZoomOut() {
		plotter.fullZoomOut();
	}

	@Override
	public synchronized void repaint() {
		super.repaint();
	}

	public void clearAllTraces(boolean update) {
		StaticInfo.debug("getNumDataSets=" + getNumDataSets(), 4);
		// Erases every dataset index up to the plotter's capacity, not only those in use, and then
		// empties the legend.
		for (int i = 0; i < getNumDataSets(); i++) {
			StaticInfo.debug("clearing " + i, 4);
			plotter.eraseTrace(i);
		}
		legend.removeLegend();
		if (update)
			updateGraph();
	}

	public void clearTrace(int num) {
		plotter.eraseTrace(num);
		// The legend entry is found from the dataset index and then removed by the signal's name.
		TIMSSignal signal = legend.getSignal(num);
		legend.removeLegendItem(signal.getName());
		signal = null;
		return;
	}

	public void clearTrace(String signalName) {
		// Acts only when the legend's checkbox label matches the given name, ignoring case.
		if (legend.getCheckBoxLabel(signalName).equalsIgnoreCase(signalName)) {
			int num = legend.getSignalNumber(signalName);
			plotter.eraseTrace(num);
			legend.removeLegendItem(signalName);
		}
		return;
	}

	public int getNumDataSets() {
		return plotter.getNumSets();
	}

	public void setMachineName(String s) {
		machineName = s;
	}

	public String getMachineName() {
		return machineName;
	}

	public String getOrgMachName() {
		return orgMachName;
	}

	public void dumpVector(int num, Vector vec) {
		StaticInfo.debug("dataset= " + num, 4);
		// Every element must be a PlotPoint, otherwise the cast throws ClassCastException; output
		// goes to debug level 4.
		for (int i = 0; i < vec.size(); i++) {
			PlotPoint pt = (PlotPoint) vec.elementAt(i);
			StaticInfo.debug("pt=(" + pt.x + "," + pt.y + ") ", 4);
		}
		StaticInfo.debug("");
	}

	@Override
	public Object clone() {
		try {
			// The copy is shallow, so it shares the plotter, the legend, the properties and all
			// the vectors with the original.
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e);
		}
	}

	/**
	 * Adds a point to the named signal, adding the signal to the legend first if it is new.
	 */
	public void addPoint(String dName, double tPos, double value, boolean checked, boolean update, boolean connect,
			Object extra) {
		StaticInfo.debug("GenericPlotter.addPoint signal= " + dName, 4);
		TIMSSignal sig = null;
		// The signal is looked up by name; a miss registers it through addSignal.
		if (legend != null)
			sig = legend.getSignal(dName);
		if (sig == null) {
			StaticInfo.debug("GenericPlotter.addPoint addFisrtPoint", 4);
			sig = addSignal(dName, checked, tPos);
			// addSignal returns null when the plotter's capacity is reached, and the point is then
			// dropped.
			if (sig == null)
				return;
			// A newly added signal may change whether any checked signal is showing, so the title
			// state is checked again.
			checkSignalsShowing(true);
			if (update) {
				updateGraph();
				validate();
			}
		}
		// The dataset index is the legend count at the time addSignal ran, so the first signal is
		// 0, the second 1, and so on.
		int num = legend.getSignalNumber(dName);
		scratchPoint.setTimeValue(tPos);
		scratchPoint.setValue(value);

		if (dName != null)
			scratchPoint.setSigName(dName);

		// Connect between last point and the point passed in.
		if (sig.newCurve()) {
			scratchPoint.setConnValue(false);
			sig.newCurve(false);
		} else {
			StaticInfo.debug("GenericPlotter.addPoint else clause of if sig.newCurve()", 4);
			scratchPoint.setConnValue(true);
		}
		StaticInfo.debug("GenericPlotter.addPoint Plotting x=" + tPos + " y=" + value, 4);
		scratchPoint.setAdditionalInfo(extra);
		// The connect argument is passed on separately from the point's own connection flag.
		plotter.addPoint(num, scratchPoint, connect);
	}

	/**
	 * Add signal to plotter with signal number. Check the legend for the signal. If not found add the signal.
	 */
	public TIMSSignal addSignal(String name, boolean checkbox, double value) {
		Color col;
		TIMSSignal sig;

		StaticInfo.debug("GenericPlotter.addSignal Adding new signal " + name, 4);
		// The current count becomes the new signal's index and colour slot. Example: with 3
		// signals and a capacity of 40 the new one gets index 3; with a capacity of 3, count 3 is
		// rejected.
		int num = legend.getSignalCount();
		// check that we are not exceeding our max number of signals; the user
		// is warned only once per set of signals
		if (num >= plotter.getNumSets()) {
			// The pop-up names the Historical Viewer and its "Max Defaults" tab for the
			// "Historical" machine, and otherwise the tool and its "Wafer Defaults" tab.
			if (sendWarning) {
				String badmach = "tool " + machineName;
				String fixm = "Wafer Defaults";
				if (machineName.equalsIgnoreCase("Historical")) {
					badmach = "the Historical Viewer";
					fixm = "Max Defaults";
				}

				// setup the error message
				String msg = "The maximum number of signals (" + plotter.getNumSets() + ")" + " has been exceeded by "
						+ badmach + ".  The signal " + name + " cannot be displayed.\n"
						+ "You must increase the Max Number of " + "Signals in the " + fixm + " customizer tab.";

				// send pop up box message
				StaticInfo.error(msg);

				// set so we don't show the pop up box message again
				sendWarning = false;
			}

			boolean bad = true;
			// Both strings are wrapped in commas so that a name only matches whole entries.
			// Example: with "a,ab" stored, name "b" looks for ",b," in ",a,ab,", finds nothing and
			// is appended, while "ab" is found and not logged again.
			if (badSignals == null) {
				badSignals = name;
			} else if (("," + badSignals + ",").indexOf("," + name + ",") != -1) {
				// we have already reported this, do not report again
				bad = false;
			} else {
				// add bad signal to list of bad signals for this set
				badSignals = badSignals + "," + name;
			}

			// log each rejected signal only once
			if (bad)
				StaticInfo.debug(
						"GenericPlotter.addSignal  Cannot add signal " + name + ", signal max reached (max is " + num
								+ ") for " + machineName,
						0);
			return null;
		}
		// The colour comes from the same index as the dataset, so a trace and its legend entry
		// share a colour.
		col = plotter.getColor(num);
		sig = legend.addLegendItem(num, name, col, checkbox, value);
		// Only checkbox signals register this panel as a display listener, so only their toggles
		// reach displayEvent.
		if (checkbox)
			sig.addDisplayEventListener(this);
		StaticInfo.debug("GenericPlotter:addSignal done", 4);
		return sig;
	}

	public TIMSSignal addSignal(String name, double value) {
		return addSignal(name, true, value);
	}

	/**
	 * Sets the current title of the graph @param s Title string
	 */
	public void setCurrentTitle(String s) {
		StaticInfo.debug("GenericPlotter.setCurrentTitle title= " + s);
		// Storing the title and then calling checkSignalsShowing(false) puts this title on the
		// plotter right away.
		currentTitle = s;
		this.checkSignalsShowing(false); // will update title if no signals showing
	}

	public String getCurrentTitle() {
		return currentTitle;
	}

	/**
	 * Sets the label font of the plotter.
	 */
	public void setLabelFont(String val) {
		plotter.setLabelFont(val);
	}

	/**
	 * Sets the title font of the plotter.
	 */
	public void setTitleFont(String val) {
		plotter.setTitleFont(val);
	}

	public void setTypeOfGraph(String pltVal) {
		// An unrecognised name leaves graphType unchanged, and the switch below then re-applies
		// the style of the previous type; a null name throws NullPointerException.
		if (pltVal.equalsIgnoreCase("PtsCon"))
			setGraphType(PTS_CONNECT);
		else if (pltVal.equalsIgnoreCase("Impulse"))
			setGraphType(IMPULSE);
		else if (pltVal.equalsIgnoreCase("Bar"))
			setGraphType(BAR);
		else if (pltVal.equalsIgnoreCase("Points"))
			setGraphType(POINTS);
		else if (pltVal.equalsIgnoreCase("Line"))
			setGraphType(LINE);

		StaticInfo.debug("GenericPlotter.init graphType= " + graphType);
		switch (graphType) {
		case LINE:
			plotter.setConnected(true);
			plotter.setMarksStyle("none");
			plotter.setPoints();
			break;
		case PTS_CONNECT:
			plotter.setPoints();
			plotter.setMarksStyle("dots");
			plotter.setConnected(true);
			break;
		case IMPULSE:
			plotter.setImpulses();
			plotter.setMarksStyle("none");
			plotter.setConnected(false);
			break;
		case BAR:
			plotter.setBars();
			plotter.setBars(0.8, 0.2);
			plotter.setMarksStyle("none");
			plotter.setConnected(false);
			break;
		case POINTS:
			plotter.setPoints();
			plotter.setMarksStyle("points");
			plotter.setConnected(false);
			break;
		// Reached when setGraphType stored a value outside the constants; it styles the plot as a
		// line.
		default:
			plotter.setConnected(true);
			plotter.setMarksStyle("none");
			plotter.setPoints();
			break;
		}
	}

	/**
	 * Loads the properties for the original machine name.
	 * 
	 * @return Properties for a particular machine.
	 */
	public Properties loadProperties() {
		StaticInfo.debug("GenericPlotter.loadProperties orgMachName=" + orgMachName);
		// A stored signalAvailList string is turned into a nested Properties table before the
		// properties are returned.
		Properties pp = StaticInfo.loadProperties(orgMachName);
		if (pp.containsKey("signalAvailList"))
			return convertStrToTable(pp);
		else
			return pp;
	}

	public void saveProperties() {
		StaticInfo.debug("GenericPlotter.saveProperties orgMachName=" + orgMachName);
		// The table is converted back to a string on a copy, so plotterProp keeps the nested table
		// in memory after saving.
		if (plotterProp.containsKey("signalAvailList")) {
			Properties newProp = convertTableToStr(plotterProp);
			StaticInfo.saveProperties(orgMachName, newProp);
		} else {
			StaticInfo.saveProperties(orgMachName, plotterProp);
		}
	}

	/**
	 * Converts the signal availability table into a semicolon separated string
	 * 
	 * @param prop properties holding the signal availability table
	 */
	public Properties convertTableToStr(Properties prop) {

		StaticInfo.debug("\n\nGenericPlotter.convertTableToStr");
		// The clone is shallow, so the nested table is shared, but it is only read here while the
		// copy's entry is replaced with the string.
		Properties newProp = (Properties) prop.clone();
		Properties tmpProp = (Properties) newProp.get("signalAvailList");
		if (tmpProp != null) {
			StringBuffer sigBuff = new StringBuffer();

			boolean first = true;
			Enumeration e = tmpProp.propertyNames();
			while (e.hasMoreElements()) {
				String signal = (String) e.nextElement();
				String val = (String) tmpProp.get(signal);
				if (first) {
					sigBuff.append(signal + ";" + val);
					first = false;
				} else {
					sigBuff.append(";" + signal + ";" + val);
				}
			}
			StaticInfo.debug("\n\nGenericPlotter.convertTableToStr sigBuff= " + sigBuff.toString());
			newProp.put("signalAvailList", sigBuff.toString());
		} else {
			// Without a nested table the key is dropped from the copy, so no empty entry is saved.
			newProp.remove("signalAvailList");
		}
		return newProp;
	}

	public Properties convertStrToTable(Properties prop) {

		// Reads alternating name and status tokens, where i switches between 0 and 1; "A;1;B;0"
		// gives {A=1, B=0}. A trailing name without a status is dropped.
		String signalStr = prop.getProperty("signalAvailList");
		StaticInfo.debug("GenericPlotter.convertStrToTable signalString= " + signalStr);
		int i = 0;
		String signal = null;
		String status;
		SuperTokenizer strTok = null;
		Properties tmpProp = new Properties();
		i = 0;
		if (signalStr != null && signalStr != "") {
			strTok = new SuperTokenizer(signalStr, ";");
			while (strTok.hasMoreTokens()) {
				if (i == 0) {
					signal = strTok.nextToken();
					i = 1;
					continue;
				}
				if (i == 1) {
					status = strTok.nextToken();
					i = 0;
					tmpProp.put(signal, status);
					continue;
				}
			}
		}
		StaticInfo.debug("\n\nGenericPlotter.convertStrToTable signalProp size= " + tmpProp.size());
		// The table replaces the string inside the same Properties object that was passed in, and
		// that object is returned.
		prop.put("signalAvailList", tmpProp);
		return prop;
	}

	public void chgLegendFont() {
		// check properties for legend font and increase small saved sizes
		String legFont = plotterProp.getProperty("legendFont");
		// Unlike init(), a missing legend font defaults to italic 12 here; the normalised font is
		// then applied to the legend.
		if (legFont == null) {
			plotterProp.put("legendFont", "helvetica-ITALIC-12");
		} else if (legFont.equalsIgnoreCase("helvetica-ITALIC-8")) {
			plotterProp.put("legendFont", "helvetica-ITALIC-12");
		} else if (legFont.equalsIgnoreCase("helvetica-ITALIC-10")) {
			plotterProp.put("legendFont", "helvetica-ITALIC-14");
		} else if (legFont.equalsIgnoreCase("helvetica-ITALIC-13")) {
			plotterProp.put("legendFont", "helvetica-ITALIC-16");
		}

		legend.setLegendFont(plotterProp.getProperty("legendFont"));
	}

	public void chgTitleFont() {
		String titleFont = plotterProp.getProperty("titleFont");
		// A missing title font defaults to bold 14 here instead of init's bold 24.
		if (titleFont == null) {
			plotterProp.put("titleFont", "helvetica-BOLD-14");
		} else if (titleFont.equalsIgnoreCase("helvetica-BOLD-8")) {
			plotterProp.put("titleFont", "helvetica-BOLD-12");
		} else if (titleFont.equalsIgnoreCase("helvetica-BOLD-10")) {
			plotterProp.put("titleFont", "helvetica-BOLD-14");
		} else if (titleFont.equalsIgnoreCase("helvetica-BOLD-13")) {
			plotterProp.put("titleFont", "helvetica-BOLD-16");
		}

		setTitleFont(plotterProp.getProperty("titleFont"));
	}

	public void chgTitleText() {
		// setting the plotter axis labels for
		// tool specific(ex, stat tool) and default plotter attributes
		boolean isStatToolAndProp = StaticInfo.isStatisticalTool();
		String xlbl = (isStatToolAndProp ? "statxlabel" : "xlabel");
		if (plotterProp.getProperty(xlbl) == null) {
			plotterProp.put(xlbl, "Time");
		}
		String ylbl = (isStatToolAndProp ? "statylabel" : "ylabel");
		if (plotterProp.getProperty(ylbl) == null) {
			String y = "X";
			if (isStatToolAndProp) {
				y = "Y";
			} else {
				y = "Channel Data";
			}
			plotterProp.put(ylbl, y);
		}

		// A false flag skips this label update once and then re-arms itself, so the caller must
		// clear it before every call it wants to skip.
		if (chgYlabel) {
			plotter.setYLabel(plotterProp.getProperty(ylbl));
		} else
			chgYlabel = true;
		if (chgXlabel) {
			plotter.setXLabel(plotterProp.getProperty(xlbl));
		} else
			chgXlabel = true;
	}

	public void chgLabelFont() {
		String labelFont = plotterProp.getProperty("labelFont");
		if (labelFont == null) {
			plotterProp.put("labelFont", "helvetica-ITALIC-12");
		} else if (labelFont.equalsIgnoreCase("helvetica-ITALIC-8")) {
			plotterProp.put("labelFont", "helvetica-ITALIC-12");
		} else if (labelFont.equalsIgnoreCase("helvetica-ITALIC-10")) {
			plotterProp.put("labelFont", "helvetica-ITALIC-14");
		} else if (labelFont.equalsIgnoreCase("helvetica-ITALIC-13")) {
			plotterProp.put("labelFont", "helvetica-ITALIC-16");
		}

		setLabelFont(plotterProp.getProperty("labelFont"));
	}

	public void chgGraphType() {
		// A missing graph type defaults to "Line" and is stored before being applied.
		if (plotterProp.getProperty("graphtype") == null) {
			plotterProp.put("graphtype", "Line");
		}
		setTypeOfGraph(plotterProp.getProperty("graphtype"));
	}

	public void chgConfiguration() {
		StaticInfo.debug("GenericPlotter: Change configuration called!");
		// Each step re-reads plotterProp, so edits made to the properties take effect here in the
		// order graph type, axis labels, legend font, title font, label font.
		this.chgGraphType();
		this.chgTitleText();
		this.chgLegendFont();
		this.chgTitleFont();
		this.chgLabelFont();
	}

	public JFrame getFrame() {
		Container p;
		// Climbs the parent chain and returns null when the panel is not inside a JFrame.
		for (p = this; p != null; p = p.getParent()) {
			if (p instanceof JFrame)
				break;
		}
		return (JFrame) p;
	}

	/**
	 * Determine if mouse click was on the LEGEND, if so, handle the enable/disable of the signal
	 * 
	 * @param event item event triggered by the checkbox.
	 */
	public void handleCheckbox(ItemEvent event) {
		StaticInfo.debug("GenericPlotter.handleCheckbox");
		// the item is the checkbox itself; its text is the signal's name
		Object signal = event.getItem();
		Object source = event.getSource();
		StaticInfo.debug("GenericPlotter.handleCheckBox Item=" + source);
		StaticInfo.debug("GenericPlotter.handleCheckBox label=" + signal);
		// only process checkbox events
		if (!(source instanceof JCheckBox))
			return;
		JCheckBox box = (JCheckBox) source;
		if (box.isSelected()) {
			// item was selected
			StaticInfo.debug("GenericPlotter.handleCheckbox select ON", 4);
			// Unlike displayEvent, this path does not update deselectedSignals or rebuild
			// plotPtsVect.
			this.showTrace(legend.getSignalNumber(box.getText()));
		} else {
			StaticInfo.debug("GenericPlotter.handleCheckbox select OFF", 4);
			this.hideTrace(legend.getSignalNumber(box.getText()));
		}
		StaticInfo.debug("GenericPlotter: action/updategraph");
	}

	@Override
	public void displayEvent(DisplayEvent e) {
		StaticInfo.debug("GenericPlotter.displayEvent Got a display event", 4);
		// The event's component is cast straight to JCheckBox, so a component of another type
		// throws ClassCastException.
		JCheckBox box = (JCheckBox) e.getComponent();
		String label = box.getText();
		StaticInfo.debug("GenericPlotter.displayEvent label= " + label);
		JCheckBox legendBox = legend.getCheckbox(label);
		StaticInfo.debug("GenericPlotter.displayEvent before checkSignalsShowing");
		checkSignalsShowing(true); // will update title if no signals showing
		// Only labels known to the legend change the deselected list and the trace visibility;
		// showTrace and hideTrace also repaint.
		if (legendBox != null) {
			// we found the signal
			legend.setCheckState(label, box.isSelected());
			if (legend.getCheckState(label)) {
				StaticInfo.debug("GenericPlotter.displayEvent removing signal from deselectedSignals: " + label);
				deselectedSignals.removeElement(label.toLowerCase());
				showTrace(legend.getSignalNumber(label));
			} else {
				StaticInfo.debug("GenericPlotter.displayEvent adding signal to deselectedSignals: " + label);
				deselectedSignals.addElement(label.toLowerCase());
				hideTrace(legend.getSignalNumber(label));
			}
		}
		StaticInfo.debug("GenericPlotter.displayEvent updatePlotPtsVect");
		// Runs for every event, even an unmatched label, so listeners always get a fresh snapshot.
		updatePlotPtsVect();
		StaticInfo.debug("GenericPlotter.displayEvent finished");
	}

	// NOTE: this puts an error message on top of the graph if ALL
	//       the signals have been turned off.
	public void checkSignalsShowing(boolean limitLegend) {
		StaticInfo.debug("GenericPlotter.checkSignalsShowing");
		// With limitLegend false the legend is not asked, so the call only puts the current title
		// back.
		boolean anyOn = true;
		if (legend != null && limitLegend) {
			anyOn = legend.getAnySigOn();
		}
		StaticInfo.debug("GenericPlotter.checkSignalsShowing anyOn= " + anyOn);
		// While no signal is checked, a warning in 20-point bold replaces the title.
		if (!anyOn) {
			allOff = true;
			StaticInfo.debug("GenericPlotter.checkSignalsShowing anyOn=false");
			plotter.setTitleFont("helvetica-BOLD-20");
			plotter.setTitle("NO LEGEND SIGNALS SELECTED!");
			validate();
		} else {
			StaticInfo.debug("GenericPlotter.checkSignalsShowing chg to normal font= " + plotter.getTitleFont());
			if (plotter.getTitleFont().equalsIgnoreCase("helvetica-1-20"))
				plotter.setTitleFont(plotterProp.getProperty("titleFont"));
			plotter.setTitle(getCurrentTitle());
			// validate runs only on the switch back from the all-off state, not on every call.
			if (allOff)
				validate();
			allOff = false;
		}
		StaticInfo.debug("GenericPlotter.checkSignalsShowing finished");
	}

	public void updatePlotPtsVect() {
		Vector sv = legend.getSignals();
		String resetStr = "No Data";
		// The old inner vectors are clones made here, so clearing them leaves the plotter's data
		// alone, but listeners still holding the last event's vectors see them emptied.
		if (plotPtsVect != null) {
			StaticInfo.debug("GenericPlotter.updatePlotPtsVect not null");
			Vector tmpV = null;
			for (int i = 0; i < plotPtsVect.size(); i++) {
				tmpV = (Vector) plotPtsVect.elementAt(i);
				if (!tmpV.isEmpty()) {
					tmpV.removeAllElements();
					tmpV = null;
				}
			}
			tmpV = null;
			plotPtsVect.removeAllElements();
			plotPtsVect = null;
		}
		plotPtsVect = new Vector();
		// resetStr becomes "OK" as soon as the legend holds any signal, even if none is checked.
		// Example: two unchecked signals give an empty vector together with "OK".
		if (sv != null && sv.size() > 0) {
			for (int i = 0; i < sv.size(); i++) {
				TIMSSignal sig = (TIMSSignal) sv.elementAt(i);
				if (legend.getCheckState(sig.getName())) {
					Vector tmpVect = getPointVector(sig.getName());
					// Vector.clone is shallow, so the listeners get new lists that hold the same
					// point objects as the plotter.
					plotPtsVect.addElement(tmpVect.clone());
				}
				resetStr = "OK";
			}
		}
		StaticInfo.debug("GenericPlotter.updatePlotPtsVect pts size= " + plotPtsVect.size());

		LegendChgEvent legendChg = new LegendChgEvent(this, plotPtsVect, resetStr);
		Vector targets;
		// The listener list is copied under the lock so that listeners may add or remove
		// themselves while the event is being delivered.
		synchronized (this) {
			targets = (Vector) listeners.clone();
		}

		int cnt = targets.size();
		for (int i = 0; i < cnt; i++) {
			((LegendChgEventListener) targets.elementAt(i)).legendEvent(legendChg);
		}
		legendChg = null;
		targets = null;
	}

	public void addLegendChgEventListener(LegendChgEventListener listener) {
		// Adding the same listener twice has no effect.
		if (!listeners.contains(listener)) {
			listeners.addElement(listener);
		}
	}

	public void removeLegendChgEventListener(LegendChgEventListener listener) {
		if (listeners.contains(listener)) {
			listeners.removeElement(listener);
		}
	}

	public Vector getPlotPtsVect() {
		return plotPtsVect;
	}

	public Properties getPlotterProperties() {
		return plotterProp;
	}

	public PlotWrapper getPlotter() {
		return plotter;
	}

	public Legend getLegend() {
		return legend;
	}

	public void dispose() {
		StaticInfo.debug("GenericPlotter.dispose called");
		// Every reference is released in turn; after this the instance cannot be used again,
		// because most methods reach the plotter or the legend, which are now null.
		if (plotter != null) {
			plotter.dispose();
			this.remove(plotter);
			plotter = null;
		}

		if (legend != null) {
			// Unregisters this panel from every legend signal so that the signals stop calling
			// displayEvent.
			Vector v = legend.getSignals();
			if (!v.isEmpty()) {
				for (int i = 0; i < v.size(); i++) {
					TIMSSignal sig = (TIMSSignal) v.elementAt(i);
					sig.removeDisplayEventListener(this);
					sig = null;
				}
				v.removeAllElements();
				v = null;
			}

			legend.dispose();
			remove(legend);
			legend = null;
		}

		if (plotPtsVect != null) {
			Vector tmpV = null;
			for (int i = 0; i < plotPtsVect.size(); i++) {
				tmpV = (Vector) plotPtsVect.elementAt(i);
				if (!tmpV.isEmpty()) {
					tmpV.removeAllElements();
					tmpV = null;
				}
			}
			tmpV = null;
			plotPtsVect.removeAllElements();
		}
		plotPtsVect = null;

		if (listeners != null) {
			if (!listeners.isEmpty()) {
				for (int i = 0; i < listeners.size(); i++) {
					removeLegendChgEventListener((LegendChgEventListener) listeners.elementAt(i));
				}
				listeners.removeAllElements();
			}
		}
		listeners = null;

		// The customizer dialog is disposed before its children are removed, and then the
		// reference is dropped.
		if (customizerDialog != null) {
			customizerDialog.dispose();
			customizerDialog.removeAll();
		}
		customizerDialog = null;

		plotterProp = null;
		scratchPoint = null;
		pc = null;
		if (buttonArea != null)
			buttonArea.removeAll();
		buttonArea = null;
	}

	public void setZeroMin(double minVal, double time) {
		plotter.setZeroMin(minVal, time);
	}

	public void setDataMinMax() {
		plotter.setDataMinMax();
	}

	public void setMeasureActive(boolean b) {
		plotter.setMeasureActive(b);
	}

	public void addDataInfoEventListener(DataInfoEventListener l) {
		plotter.addDataInfoEventListener(l);
	}

	public void removeDataInfoEventListener(DataInfoEventListener l) {
		plotter.removeDataInfoEventListener(l);
	}

	public void addChangeDataEventListener(ChangeDataEventListener l) {
		plotter.addChangeDataEventListener(l);
	}

	public void removeChangeDataEventListener(ChangeDataEventListener l) {
		plotter.removeChangeDataEventListener(l);
	}

	public static void main(String[] args) {
		// Demo run: shows a 400x400 frame, calls init() after the frame is visible and waits 3
		// seconds. It then sets a capacity of 40 and adds signals "0" to "9", each with ten points
		// at x 0 to 9 and random y from 0 to 100, one point per second from the main thread.
		StaticInfo.setArgs(args);
		StaticInfo.init();
		GenericPlotter gp = new GenericPlotter("jane");
		JFrame jf = new JFrame();
		jf.getContentPane().add("Center", gp);
		jf.setSize(400, 400);
		jf.setVisible(true);
		gp.init();
		try {
			System.out.println("3 seconds...");
			Thread.sleep(3000);
		} catch (InterruptedException e) {
		}

		gp.setNumSets(40);
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 10; j++) {
				gp.addPoint(Integer.toString(i), j, 100.0 * Math.random(), true, true, true, null);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
				}
			}
		}
	}

}// class
