package com.ti.captouch.touchprotool;

import com.ti.captouch.touchprotool.ptplot.StaticInfo;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.text.Document;

/**
 * 
 * @ingroup touchprotool
 * <p>
 * <B>Description:</B><br>
 * This class creates simple panels that reside in a dialog box for customizing 
 * Plot component.
 */

public class PlotCustomizer extends JPanel implements MouseListener {
    private static final long serialVersionUID = -8184166503267472095L;

    //when false, the next numeric check is skipped
    public boolean chkUpdt = true;

    //Properties that will eventually be passed to Plot
    public Properties props;
    /**
     * The set given to the constructor; within this class only put writes to it.
     */
    public Properties p;

    //tabbed panels for main display
    JPanel legendFontPanel;
    JPanel labelFontPanel;
    JPanel titleFontPanel;
    public JTabbedPane tabs;
    boolean chgXtitle = false;
    boolean chgYtitle = false;

    /**
     * These flags change only through the setters; the dialog reads them on Apply.
     */
    public boolean getChgYTitle() {
        return chgYtitle;
    }

    public boolean getChgXTitle() {
        return chgXtitle;
    }

    public void setChgXTitle(boolean x) {
        chgXtitle = x;
    }

    public void setChgYTitle(boolean x) {
        chgYtitle = x;
    }

    /**
     * constructor
     * @param p properties to be tailed
     */
    public PlotCustomizer(Properties p)
    {
        this.p = p;
        this.props = new Properties();
        // create a new properties set to pass back
        Enumeration displayList = p.propertyNames();
        // propertyNames also walks the defaults list, so default entries are copied into props as
        // ordinary entries. Edits go to props only; p keeps its values until the dialog's Apply
        // copies them back through put.
        while (displayList.hasMoreElements()) {
            String name = (String)displayList.nextElement();
            StaticInfo.debug("PlotCustomizer.const name= "+name);
            // "signalAvailList" is matched without regard to case and held as a nested Properties
            // object rather than a string, so it is read with get; getProperty would return null
            // for a non-String value. Any other type stored under this key makes the cast throw.
            if (name.equalsIgnoreCase("signalAvailList")) {
                Properties pl = ((Properties)p.get(name)); 
                // get does not consult the defaults list, so a key that exists only in the
                // defaults comes back null here and is skipped; Properties rejects a null value,
                // so putting it would throw.
                if (pl != null) {
                this.props.put(name, pl);
                }
            } else {
                String value = p.getProperty(name);
                if (value != null)
                    this.props.put(name, value);
            }
        }
    }

    /**
     * Builds legend Font, axis labels Font, and title Font panel tabs
     * Then adds the JTabbedPane to this panel
     *
     */
    public void init()
    {
        setLayout(new BorderLayout());

        // We use the JTabbedPane from the new swing set
        tabs = new JTabbedPane();
        // Building each panel writes its font key into props, so after init the three font keys
        // are always present in the edited set.
        legendFontPanel = buildFontPanel( "legendFont", "Legend" );
        labelFontPanel = buildFontPanel( "labelFont", "Scale" );
        titleFontPanel = buildTitleFontPanel( "titleFont", "Title" );
        tabs.add( "Legend Font", legendFontPanel );
        tabs.add( "Scale Font", labelFontPanel );
        tabs.add( "Title Font", titleFontPanel );
        // The string form of add passes "Center" as the BorderLayout constraint.
        add("Center", tabs);
    }
    
    /**
     * Replace a property, same as put(Object key, Object value) 
     */
    public void put(Object key, Object value) {
        // This writes to the original set p, not to the edited set; the dialog uses it to commit
        // edits on Apply.
        p.put(key, value);
    }

    /**
     *  This is the listener for the legend and label Fonts buttons.
     */
    class FontRadioListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            // The action command is the property key given in buildFontPanel, so one listener
            // instance serves every panel built there.
            String actionCommand = e.getActionCommand();
            JRadioButton button = (JRadioButton) e.getSource();
            String font = button.getText();
            if ( font.equals( "Small" ) ) {
                props.put( actionCommand, "helvetica-ITALIC-12" );
                StaticInfo.debug("setting "+actionCommand+" to helvetica-ITALIC-12");
            } 
            else if ( font.equals( "Medium" ) ) {
                props.put( actionCommand, "helvetica-ITALIC-14" );
                StaticInfo.debug("setting "+actionCommand+" to helvetica-ITALIC-14");
            } 
            else {
                props.put( actionCommand, "helvetica-ITALIC-16" );
                StaticInfo.debug("setting "+actionCommand+" helvetica-ITALIC-16");
            }
        }
    }

    /**
     *  This is the listener for the title Font buttons.
     */
    class TitleFontRadioListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            // The action command is the title font key given in buildTitleFontPanel.
            String actionCommand = e.getActionCommand();
            JRadioButton button = (JRadioButton) e.getSource();
            String font = button.getText();
            if ( font.equals( "Small" ) ) {
                props.put( actionCommand, "helvetica-BOLD-12" );
                StaticInfo.debug("setting "+actionCommand+" to helvetica-BOLD-12");
            } 
            else if ( font.equals( "Medium" ) ) {
                props.put( actionCommand, "helvetica-BOLD-14" );
                StaticInfo.debug("setting "+actionCommand+" to helvetica-BOLD-14");
            } 
            else {
                props.put( actionCommand, "helvetica-BOLD-16" );
                StaticInfo.debug("setting "+actionCommand+" to helvetica-BOLD-16");
            }
        }
    }

    /**
     * Retrieves the text of the DocumentEvent's document and uses it to set property
     * @param propName property name
     * @param e DocumentEvent
     */
    public void setTextValue(String propName, DocumentEvent e) {
        StaticInfo.debug("Got a doc event"+e);
        StaticInfo.debug("PlotCustomizer.setTextValue propKey= "+propName);
        Document doc = e.getDocument();

        //get the string
        String newText ="";
        try {
            newText = doc.getText( 0, doc.getLength());
            StaticInfo.debug("PlotCustomizer.setTextValue newText= "+newText);
            // Each event replaces the property with the whole current text, stored as a string; if
            // reading fails, the property keeps its previous value.
            props.put(propName, newText);
        } catch (Exception ex) {
            StaticInfo.debug("Document conv ex "+ex);
        }
    }

    /*
     * This method checks DocumentEvent's string to determine that it is numeric 
     * @param e DocumentEvent
     * @return true if numeric, false if not and reports an error
     */
    public boolean isNumeric(DocumentEvent e) {
        StaticInfo.debug("PlotCustomizer.isNumeric Got a doc event"+e);
        if (chkUpdt) {
            Document doc = e.getDocument();

            //get the string
            try {
                String newText = doc.getText( 0, doc.getLength());
                // Only characters accepted by Character.isDigit pass, so a sign, decimal point or
                // space fails; empty text passes because the loop never runs.
                for ( int i = 0; i < newText.length(); i++ ) {
                    if ( !Character.isDigit( newText.charAt( i ) ) )  {
                        StaticInfo.debug("PlotCustomizer.isNumeric Non-numeric character in string "+ newText );
                        StaticInfo.error("Please enter a Numeric Value");
                        return false;
                    }
                }
                return true;
            } catch (Exception ex) {
                StaticInfo.debug("Document conversion exception "+ex);
                StaticInfo.error("Please enter a numeric value");
                return false;
            }
        } else {
            // The skip lasts for one event only: the flag is reset so the next event is checked
            // again.
            chkUpdt = true;
            return true;
        }
    }

    // ****************** BUTTON BUILDERS **************************************

    /**
     *  This builds the Legend/axis labels Font panels.
     *
     * @param name property key of the font
     * @param label prefix of the border title
     */
    public JPanel buildFontPanel(String name, String label)
    {
        Font f1 = new Font("Helvetica", Font.ITALIC, 12);
        Font f2 = new Font("Helvetica", Font.ITALIC, 14);
        Font f3 = new Font("Helvetica", Font.ITALIC, 16);
        JRadioButton jrb;
        jrb = new JRadioButton("Small");
        jrb.setActionCommand(name);
        jrb.setFont(f1);
        JRadioButton jrb2 = new JRadioButton("Medium");
        jrb2.setActionCommand(name);
        jrb2.setFont(f2);
        JRadioButton jrb3 = new JRadioButton("Large");
        jrb3.setActionCommand(name);
        jrb3.setFont(f3);

        // get the current value for the font and select the
        // associated button
        String font = props.getProperty(name);
        // An absent key selects Small. Matching ignores case and anything unrecognised falls to
        // Large: "helvetica-ITALIC-13" selects Large, "helvetica-ITALIC-10" selects Medium. An
        // absent key is given the plotter's default font. Otherwise Small and Medium store the
        // size their button stands for, as the listener does, and Large keeps the stored value,
        // so a font the panel does not list survives an Apply.
        if ((font == null) ||
                font.equalsIgnoreCase("helvetica-ITALIC-12") ||
                font.equalsIgnoreCase("helvetica-ITALIC-8") ) {
            jrb.setSelected(true);
            props.put(name, font == null ? "helvetica-BOLD-16" : "helvetica-ITALIC-12");
        }
        else if (font.equalsIgnoreCase("helvetica-ITALIC-14") ||
                font.equalsIgnoreCase("helvetica-ITALIC-10")) {
            jrb2.setSelected(true);
            props.put(name, "helvetica-ITALIC-14");
        }
        else {
            jrb3.setSelected(true);
            props.put(name, font);
        }

        // the buttons share one listener; the action command
        // carries the property name.

        FontRadioListener frl = new FontRadioListener();
        jrb.addActionListener(frl);
        jrb2.addActionListener(frl);
        jrb3.addActionListener(frl);

        // create a JPanel use a "compound" border to give
        // a nice etched look
        
        JPanel p = new JPanel();
        
        Border labelBorder = BorderFactory.createTitledBorder(label+" Font size");
        Border emptyborder = BorderFactory.createEmptyBorder(5,5,5,5);
        // Outermost is the titled border, then 5 pixels of padding on each side, then whatever
        // border the new panel already had.
        p.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createCompoundBorder(labelBorder,emptyborder),
                p.getBorder()));

        // use a grid layout so all radio buttons
        // will be the same size
        p.setLayout(new GridLayout(3, 1));

        // Okay group the radio buttons so only 1 can be
        // selected at a time.  Then add the buttons
        // to the panel.
        ButtonGroup bgroup = new ButtonGroup();
        // Each button's selection is set before grouping; ButtonGroup keeps the first selected
        // button it is given, and exactly one is selected, so that choice survives.
        bgroup.add(jrb);
        bgroup.add(jrb2);
        bgroup.add(jrb3);

        p.add(jrb);
        p.add(jrb2);
        p.add(jrb3);

        // This is the local panel, which shadows the field p.
        return p;
    }

    /**
     *  This builds the title Font panel.
     *
     * @param name property key of the font
     * @param label prefix of the border title
     */
    public JPanel buildTitleFontPanel(String name, String label)
        {
                Font f1 = new Font("Helvetica", Font.BOLD, 12);
                Font f2 = new Font("Helvetica", Font.BOLD, 14);
                Font f3 = new Font("Helvetica", Font.BOLD, 16);
                JRadioButton jrb;
                jrb = new JRadioButton("Small");
            jrb.setActionCommand(name);
        jrb.setFont(f1);
                JRadioButton jrb2 = new JRadioButton("Medium");
            jrb2.setActionCommand(name);
        jrb2.setFont(f2);
                JRadioButton jrb3 = new JRadioButton("Large");
            jrb3.setActionCommand(name);
        jrb3.setFont(f3);

                // get the current value for the font and select the
                // associated button
                String font = props.getProperty(name);
                // Only BOLD names are recognised here, so "helvetica-ITALIC-8" selects Large, not
                // Small. As in buildFontPanel, an absent key gets the default font, Small and
                // Medium store their size and Large keeps the stored value.
                if ((font == null) ||
                                font.equalsIgnoreCase("helvetica-BOLD-12") ||
                                font.equalsIgnoreCase("helvetica-BOLD-8") ) {

                        jrb.setSelected(true);
                        props.put(name, font == null ? "helvetica-BOLD-24" : "helvetica-BOLD-12");
                }
                else if (font.equalsIgnoreCase("helvetica-BOLD-14") ||
                                font.equalsIgnoreCase("helvetica-BOLD-10")) {
                        jrb2.setSelected(true);
                        props.put(name, "helvetica-BOLD-14");
                }
                else {
                        jrb3.setSelected(true);
                        props.put(name, font);
                }

                // the buttons share one listener; the action command
                // carries the property name.

                TitleFontRadioListener frl = new TitleFontRadioListener();
                jrb.addActionListener(frl);
                jrb2.addActionListener(frl);
                jrb3.addActionListener(frl);

                // create a JPanel use a "compound" border to give
                // a nice etched look
                
                JPanel p = new JPanel();
                
                Border labelBorder = BorderFactory.createTitledBorder(label+" Font size");
                Border emptyborder = BorderFactory.createEmptyBorder(5,5,5,5);
                p.setBorder(BorderFactory.createCompoundBorder(
                                BorderFactory.createCompoundBorder(labelBorder,emptyborder),
                                p.getBorder()));

                // use a grid layout so all radio buttons
                // will be the same size
                p.setLayout(new GridLayout(3, 1));

                // Okay group the radio buttons so only 1 can be
                // selected at a time.  Then add the buttons
                // to the panel.
                ButtonGroup bgroup = new ButtonGroup();
                // As in buildFontPanel, exactly one button is already selected, so grouping keeps
                // that choice.
                bgroup.add(jrb);
                bgroup.add(jrb2);
                bgroup.add(jrb3);

                p.add(jrb);
                p.add(jrb2);
                p.add(jrb3);

                return p;
        }

    /**
     * @return the edited properties
     */
    public Properties getNewProps() {
        StaticInfo.debug("PlotCustomizer.getNewProps");
        // The live edited set is returned, so changes the caller makes to it show up here.
        return props;
    }

    /**
     * @return the original properties
     */
    public Properties getProps() {
        StaticInfo.debug("PlotCustomizer.getProps");
        return p;
    }

    public void mouseEntered(MouseEvent e) {
        StaticInfo.debug("Mouse entered= "+e.getPoint());
    }

    public void mouseExited(MouseEvent e) {
        StaticInfo.debug("Mouse exited= "+e.getPoint());
    }

    public void mousePressed(MouseEvent e) {
        StaticInfo.debug("Mouse pressed= ");
    }

    public void mouseReleased(MouseEvent e) {
        StaticInfo.debug("Mouse released= ");
    }

    public void mouseClicked(MouseEvent e) {
        StaticInfo.debug("Mouse clicked= ");
        if ( SwingUtilities.isRightMouseButton( e ) ) {
            }
        }

}
