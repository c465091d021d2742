package com.ti.captouch.touchprotool;

import com.ti.captouch.touchprotool.ptplot.StaticInfo;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.Border;

/**
 * Class to handle bar plot customization.
 *  
 * This is a simple class that tells the customizer how to initialize
 * the tabs for this class.  To get all the methods that handle the various
 * tabs we get a lot of functionality from the template class
 * PlotCustomizer.
 */
public class TIMSBarPlotCustomizer extends PlotCustomizer implements MouseListener {

    JPanel plotDefaults;
    JRadioButton vGrid, hGrid;

    /**
     * Constructor
     */
    public TIMSBarPlotCustomizer(Properties props) {
        super(props);

    }

    /**
     * Utility method to initialize the layout of this plot
     */
    @Override
    public void init() {
        // The base tabs must exist before the Plot Defaults tab is added to them.
        super.init();
        plotDefaults = buildPlotDefaultsPanel();
        tabs.add("Plot Defaults", plotDefaults);
    }

    class HGridRadioListener implements ActionListener {

        public void actionPerformed(ActionEvent event) {
            // Stored as the text "true" or "false", the form that buildPlotDefaultsPanel reads
            // back.
            String setVal = "false";
            if (hGrid.isSelected()) {
                setVal = "true";
            }
            // Only the properties object changes here; the plot uses it once the customizer's
            // changes are applied.
            props.put("horiz_data_grid", setVal);
            StaticInfo.debug("setting horiz_data_grid to " + setVal);
        }
    }

    class VGridRadioListener implements ActionListener {

        public void actionPerformed(ActionEvent event) {
            String setVal = "false";
            if (vGrid.isSelected()) {
                setVal = "true";
            }
            props.put("vert_data_grid", setVal);
            StaticInfo.debug("setting vert_data_grid to " + setVal);
        }
    }

    /**
     * Utility method to add and modify the look of this plot.
     * @return The JPanel instance with the initialzied layout
     */
    public JPanel buildPlotDefaultsPanel() {
        // A missing graph type is written back as "PtsCon", so later reads always find a value.
        String strGraphtype = props.getProperty("graphtype");
        if (strGraphtype == null) {
            props.put("graphtype", "PtsCon");
            strGraphtype = "PtsCon";
        }
        JPanel top = new JPanel();

        // Give the top level a titled border "Plotter Options"
        Border etchedBorder = BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("Plotter Options"),
                BorderFactory.createEmptyBorder(5, 5, 5, 5));
        top.setBorder(
                BorderFactory.createCompoundBorder(etchedBorder,
                top.getBorder()));
        top.setLayout(new GridLayout(2, 1));

        // This JPanel holds the grid options.
        JPanel results = new JPanel();

        // Give resultsPanel a titled border "Data Grid Options"
        etchedBorder = BorderFactory.createTitledBorder("Data Grid Options");
        etchedBorder = BorderFactory.createCompoundBorder(etchedBorder,
                BorderFactory.createEmptyBorder(5, 5, 5, 5));
        results.setBorder(BorderFactory.createCompoundBorder(etchedBorder,
                results.getBorder()));
        results.setLayout(new GridLayout(3, 1));

        // These are the radiobuttons for the vertical grid option.
        vGrid = new JRadioButton("Display Vertical Grid");
        vGrid.setMnemonic('v');
        // Add an action listener.
        vGrid.addActionListener(new VGridRadioListener());
        // Check the props to see if vertical grid is on or not
        String strVertDataGrid = props.getProperty("vert_data_grid");
        // Any value other than "true" (ignoring case), or no value at all, leaves the button
        // unselected.
        if (strVertDataGrid != null && strVertDataGrid.equalsIgnoreCase("true")) {
            vGrid.setSelected(true);
        }

        // These are the radiobuttons for the horizontal grid option.
        hGrid = new JRadioButton("Display Horizontal Grid");
        hGrid.setMnemonic('h');
        // add an action listener
        hGrid.addActionListener(new HGridRadioListener());
        // Check the props to see if horizontal grid is on or not
        String strHorizDataGrid = props.getProperty("horiz_data_grid");
        if (strHorizDataGrid != null && strHorizDataGrid.equalsIgnoreCase("true")) {
            hGrid.setSelected(true);
        }

        // Now add the radiobuttons to resultsPanel
        results.add(vGrid);
        results.add(hGrid);

        // Finally add resultsPanel to the top level JPanel
        top.add(results);

        // The button listeners read the vGrid and hGrid fields, so they only work once this method
        // has created them.
        return top;  // Return the top level JPanel
    }
}
