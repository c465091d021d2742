package com.ti.captouch.touchprotool;

import com.ti.captouch.touchprotool.ptplot.StaticInfo;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Extends the PlotCustomizer to add plot and axis default options
 */

public class TIMSPlotCustomizer extends PlotCustomizer implements MouseListener
{
  /**
   * XTextMax, YTextMin, YTextMax and userTextField are assigned only when their panels are built.
   * The radio listeners dereference them, so the panels must be built before any button can fire.
   */
  JPanel plotDefaults;
  JPanel axisDefaults;
  JTextField userTextField;         // Used for entering a user-defined time format
  JTextField YTextMin;
  JTextField YTextMax;
  JTextField XTextMax;
  JRadioButton vGrid;               // Vertical grid
  JRadioButton hGrid;               // Horizontal grid
  boolean statisticalTool = false;
  String xLabelTxt;
  String yLabelTxt;

  
  /**
   * Constructor - sets the properties
   * 
   * @param Properties prop        The properties currently associated with the plot
   */
  
  public TIMSPlotCustomizer( Properties prop )
  {
    super( prop );
    // The flag is read once here, so switching modes later has no effect on a customizer that
    // already exists. init() chooses the title property keys from this flag, so statistical and
    // normal plots keep separate axis titles.
    statisticalTool = StaticInfo.isStatisticalTool();
  }

  /**
   * Initialization
   */

  public void init()
  {
	StaticInfo.debug("TIMSPlotCustomizer.init statistical tool="+statisticalTool,0);
    super.init();
    
    // The label keys must be set before the panels are built. buildAxisDefaultsPanel reads and
    // seeds props under these keys, and the title listeners look the keys up each time they fire.
    if ( statisticalTool )
    {
      xLabelTxt = "statxlabel";
      yLabelTxt = "statylabel";
    }
    else
    {
      xLabelTxt = "xlabel";
      yLabelTxt = "ylabel";
    }

    plotDefaults = buildPlotDefaultsPanel();
    tabs.add( "Plot Defaults", plotDefaults );
    axisDefaults = buildAxisDefaultsPanel();
    tabs.add( "Axis Defaults", axisDefaults );
    // The panel builders only seed props and never call setChgXTitle or setChgYTitle, so both
    // flags start false here. Only a later edit in a title field sets them true.
    setChgXTitle( false );
    setChgYTitle( false );
  }

  
  /**
   * Inner class: radio button listener to control X axis notation
   */

  class XScaleRadioListener implements ActionListener
  {
    public void actionPerformed( ActionEvent event )
    {
      String cmd = event.getActionCommand();
      props.put( "xscaleformat", cmd );
      
      // Only User_Defined, in any case, unlocks the pattern field. Every other format locks it
      // without clearing its text.
      if ( cmd.equalsIgnoreCase( "User_Defined" ) )
        userTextField.setEditable( true );
      else
        userTextField.setEditable( false );
        
      StaticInfo.debug( "setting xscaleformat to " + cmd );
    }
  }


  /**
   * Inner class: radio button listener to control Y axis notation
   */
  
  class YScaleRadioListener implements ActionListener
  {
    public void actionPerformed( ActionEvent event )
    {
      String cmd = event.getActionCommand();
      props.put( "yscaleformat", cmd );
      StaticInfo.debug( "setting yscaleformat to " + cmd );
    }
  }
  
  
  /**
   * Inner class: radio button listener to control auto-range/manual ranging for the X axis
   */
  
  class XRangeRadioListener implements ActionListener
  {
    public void actionPerformed( ActionEvent event )
    {
      String cmd = event.getActionCommand();
      props.put( "xrangetype", cmd );
      
      // The match ignores case. Any command other than AutoRange, including ManRange, enables
      // manual entry.
      if ( cmd.equalsIgnoreCase( "AutoRange" ) )   // Auto ranging
        XTextMax.setEditable( false );
      else                                              // Man ranging
      {
        XTextMax.setEditable( true );
        // This copies the field's current text into props when manual ranging starts, so "xmax"
        // matches what is shown. After that, the document listener keeps it in step with each
        // edit.
        props.put( "xmax", XTextMax.getText() ); // Initialize props before changing
      }
      
      StaticInfo.debug( "setting xrangetype to " + cmd );
    }
  }


  /**
   * Inner class: radio button listener to control auto-range/manual ranging for the Y axis
   */
  
  class YRangeRadioListener implements ActionListener
  {
    public void actionPerformed( ActionEvent event )
    {
      String cmd = event.getActionCommand();
      props.put( "yrangetype", cmd );
      
      if ( cmd.equalsIgnoreCase( "AutoRange" ) )   // Auto ranging
      {
        YTextMin.setEditable( false );
        YTextMax.setEditable( false );
      }
      else                                              // Man ranging
      {
        YTextMin.setEditable( true );
        // Both bounds are copied from their fields when manual ranging is chosen. Later edits
        // reach props through the document listeners.
        props.put( "ymin", YTextMin.getText() );  // Initialize props before changing
        YTextMax.setEditable( true );
        props.put( "ymax", YTextMax.getText() );
      }
      
      StaticInfo.debug( "setting yrangetype to " + cmd );
    }
  }


  /**
   * Inner class: radio button listener to switch between bar and point graphs
   */
  
  class GraphRadioListener implements ActionListener
  {
    public void actionPerformed( ActionEvent event )
    {
      String cmd = event.getActionCommand();
      props.put( "graphtype", cmd );
      StaticInfo.debug( "setting graphtype to " + cmd );
    }
  }


  /**
   * Inner class: radio button listener to disable/enable the horizontal grid
   */
  
  class HGridRadioListener implements ActionListener
  {
    public void actionPerformed( ActionEvent event )
    {
      String value = "false";
      
      // The state comes from the button rather than the action command. hGrid is in no
      // ButtonGroup, so it toggles on and off independently.
      if ( hGrid.isSelected() )
        value = "true";
        
      // The value is stored as a String because Properties.getProperty returns null for values
      // that are not Strings. buildPlotDefaultsPanel reads this key back with getProperty.
      props.put( "horiz_data_grid", value );
      StaticInfo.debug( "setting horiz_data_grid to " + value );
    }
  }


  /**
   * Inner class: radio button listener to disable/enable the vertical grid
   */
  
  class VGridRadioListener implements ActionListener
  {
    public void actionPerformed( ActionEvent event )
    {
      String value = "false";
      
      if ( vGrid.isSelected() )
        value = "true";
        
      // The value is stored as a String "true" or "false" so that getProperty can read it back
      // when the panel is rebuilt.
      props.put( "vert_data_grid", value );
      StaticInfo.debug( "setting vert_data_grid to " + value );
    }
  }


  /**
   * Builds the axis defaults panel
   * 
   * @return JPanel  the panel
   */

  public JPanel buildAxisDefaultsPanel()
  {
    // The title defaults are written back into props so later readers find a value. Only null is
    // replaced; an empty title is kept.
    String xtxt = props.getProperty( xLabelTxt );
    
    if ( xtxt == null )
    {
      xtxt = "Time";
      props.put( xLabelTxt, xtxt );
    }
    
    String ytxt = props.getProperty( yLabelTxt );
    
    if ( ytxt == null )
    {
      if ( statisticalTool )
        ytxt = "Y";
      else
        ytxt = "Channel Data";
      props.put( yLabelTxt, ytxt );
    }
    
    String yMin = props.getProperty( "ymin" );
    
    // Unlike the titles, empty strings count as unset for the range bounds. The defaults are ymin
    // 0, ymax 9999 and xmax 120, and the label describes xmax as seconds to display.
    if ( yMin == null  ||  yMin.equals("") )
    {
      yMin = "0";
      props.put( "ymin", yMin );
    }
    
    String yMax = props.getProperty( "ymax" );
    
    if ( yMax == null  ||  yMax.equals("") )
    {
      yMax = "9999";
      props.put( "ymax", yMax );
    }
    
    String xMax = props.getProperty( "xmax" );
    
    if ( xMax == null  ||  xMax.equals("") )
    {
      xMax = "120";
      props.put( "xmax", xMax );
    }
    
		// Outer most panel gets a titled border
		
    JPanel outerAxis = new JPanel();
    outerAxis.setBorder( BorderFactory.createCompoundBorder(                                
                               BorderFactory.createCompoundBorder( 
                               BorderFactory.createTitledBorder("Axis Defaults"),
                               BorderFactory.createEmptyBorder( 5,5,5,5 )),   
                               outerAxis.getBorder() ) );
    outerAxis.setLayout( new BorderLayout() );
    
		// Middle panel for labels
		
    JPanel labels = new JPanel();
    labels.setBorder( BorderFactory.createCompoundBorder(                                
                               BorderFactory.createCompoundBorder( 
                               BorderFactory.createTitledBorder("Label Text"),
                               BorderFactory.createEmptyBorder( 5,5,5,5 )),   
                               labels.getBorder() ) );
    labels.setLayout( new GridLayout(2,2) );
    populateLabelsPanel( labels, xtxt, ytxt );
    
		// Inner panel for axes boundaries
		
		JPanel aPanel = new JPanel();
    aPanel.setBorder( BorderFactory.createCompoundBorder(                                
                               BorderFactory.createCompoundBorder( 
                               BorderFactory.createTitledBorder("Axis Boundaries"),
                               BorderFactory.createEmptyBorder( 5,5,5,5 )),   
                               aPanel.getBorder() ) );
    aPanel.setLayout( new GridLayout(2,1) );
		populateAxisPanel( aPanel, "", xMax, yMin, yMax );

		// Initialize the panel
		
		outerAxis.add( "North", labels );
		outerAxis.add( "Center", aPanel );
    
    return outerAxis;
  }
  

  /**
   * Populates the labels panel on the Axis Defaults tab
   * 
   * Inserts controls into the panel; only the Y title is shown
   * 
   * @param JPanel panel     The panel that gets populated
   * @param String xtxt      The X axis title
   * @param String ytxt      The Y axis title
   */

  public void populateLabelsPanel( JPanel panel, String xtxt, String ytxt )
  {
    JLabel xLabel = new JLabel( "X Title" );
    JLabel yLabel = new JLabel( "Y Title" );
    JTextField xText = new JTextField( xtxt );
    JTextField yText = new JTextField( ytxt );
    
    // Only the Y title row goes into the 2x2 grid. The X title field is built with its listener
    // but is never placed on this panel.
    panel.add( yLabel );
    panel.add( yText );

    DocumentListener xTextListener = new DocumentListener()
    {
      public void changedUpdate( DocumentEvent event )
      {
        setTextValue( xLabelTxt, event );
        setChgXTitle( true );
      }

      public void insertUpdate( DocumentEvent event )
      {
        setTextValue( xLabelTxt, event );
        setChgXTitle( true );
      }

      public void removeUpdate( DocumentEvent event )
      {
        setTextValue( xLabelTxt, event );
        setChgXTitle( true );
      }
    };
    // The listener is attached after the field is constructed with its text. The initial text
    // therefore neither writes props nor sets the changed flag.
    xText.getDocument().addDocumentListener( xTextListener );

    DocumentListener yTextListener = new DocumentListener()
    {
      public void changedUpdate( DocumentEvent event )
      {
        setTextValue( yLabelTxt, event );
        setChgYTitle( true );
      }

      public void insertUpdate( DocumentEvent event )
      {
        setTextValue( yLabelTxt, event );
        setChgYTitle( true );
      }

      public void removeUpdate( DocumentEvent event )
      {
        setTextValue( yLabelTxt, event );
        setChgYTitle( true );
      }
    };
    yText.getDocument().addDocumentListener( yTextListener );
  }


  /**
   * Populates the axis panel on the Axis Defaults tab
   * 
   * Inserts controls into the panel
   * 
   * @param JPanel aPanel   The panel that gets populated
   * @param String xtxt     The X axis title
   * @param String xMax     The number of seconds to display
   * @param String yMin     The minimum Y value
   * @param String yMax     The maximum Y value
   */

  public void populateAxisPanel( JPanel aPanel, String xtxt, String xMax, String yMin, String yMax )
  {
    // Inner panel for the X axis boundary settings
    
    JPanel xa = new JPanel();
    xa.setLayout(  new GridLayout( 2,2 ) );
    xa.setBorder( BorderFactory.createCompoundBorder(
                    BorderFactory.createCompoundBorder( 
                    BorderFactory.createTitledBorder("X-Axis Boundary Settings"),
                    BorderFactory.createEmptyBorder( 5,5,5,5 )),
                    xa.getBorder() ) );

    // Inner panel for the Y axis boundary settings

		JPanel ya = new JPanel();
    ya.setLayout( new GridLayout( 3,2 ) );
    ya.setBorder( BorderFactory.createCompoundBorder(
                    BorderFactory.createCompoundBorder( 
                    BorderFactory.createTitledBorder("Y-Axis Boundary Settings"),
                    BorderFactory.createEmptyBorder( 5,5,5,5 )),
                    ya.getBorder() ) );
    aPanel.add( xa );
    aPanel.add( ya );
    
    JLabel xmaxLabel = new JLabel( "Set Number of Seconds to Display" );
    JLabel yminLabel = new JLabel( "Set Minimum Y Value" );
    JLabel ymaxLabel = new JLabel( "Set Maximum Y Value" );

    // These fields are created before the listeners and range logic below, which read and toggle
    // them.
    XTextMax = new JTextField( xMax );
    YTextMin = new JTextField( yMin );
    YTextMax = new JTextField( yMax );

    DocumentListener xMaxPlotListener = new DocumentListener()
    {
      public void changedUpdate( DocumentEvent event )
      {
        setTextValue( "xmax", event );
      }

      public void insertUpdate( DocumentEvent event )
      {
        setTextValue( "xmax", event );
      }

      public void removeUpdate( DocumentEvent event )
      {
        setTextValue( "xmax", event );
      }
    };
    // The listener is added after construction, so filling in the starting value does not call
    // setTextValue.
    XTextMax.getDocument().addDocumentListener( xMaxPlotListener );
    
    // Does the user want auto range or manual range

    String xRangeType = props.getProperty( "xrangetype" );
    
    // Set the x-axis range style property if not set; if not set, default to auto range
    
    if ( xRangeType == null  || xRangeType.equals("")  ||  xRangeType.equalsIgnoreCase( "AutoRange" ) )
    {
      // A missing, empty or AutoRange value is stored back as exactly "AutoRange". Any other value
      // is treated as manual and left in props unchanged.
      props.put( "xrangetype", "AutoRange" );
      xRangeType = "AutoRange";
      // setSelected on the radio buttons below does not fire ActionListeners, so the field's
      // editable state has to be set here directly. The listener only handles later clicks.
      XTextMax.setEditable( false );
    }
    else    // Manual, so enable the manual range input fields
      XTextMax.setEditable( true );

    // The user can toggle between auto range and manual range
    
    JRadioButton autoRangeX = new JRadioButton( "Auto Ranging X-Axis" );
    autoRangeX.setMnemonic( 'a' );
    autoRangeX.setActionCommand( "AutoRange" );
    
    JRadioButton manualRangeX = new JRadioButton( "Manual Ranging X-Axis" );
    manualRangeX.setMnemonic( 'm' );
    manualRangeX.setActionCommand( "ManRange" );

    XRangeRadioListener xrrListener = new XRangeRadioListener();
    autoRangeX.addActionListener( xrrListener );
    manualRangeX.addActionListener( xrrListener );
    
    // The buttons are selected before they join the group. That is harmless because only one of
    // each pair is ever selected here.
    if ( xRangeType.equalsIgnoreCase("AutoRange") )
      autoRangeX.setSelected( true );
    else
      manualRangeX.setSelected( true );
    
    ButtonGroup bgXRange = new ButtonGroup();
    bgXRange.add( autoRangeX );
    bgXRange.add( manualRangeX );
    
    xa.add( autoRangeX );
    xa.add( manualRangeX );
    xa.add( xmaxLabel );
    xa.add( XTextMax );

    // Input field for minimum y value

    DocumentListener yMinPlotListener = new DocumentListener()
    {
      public void changedUpdate( DocumentEvent event )
      {
        setTextValue( "ymin", event );
      }

      public void insertUpdate( DocumentEvent event )
      {
        setTextValue( "ymin", event );
      }

      public void removeUpdate( DocumentEvent event )
      {
        setTextValue( "ymin", event );
      }
    };
    YTextMin.getDocument().addDocumentListener( yMinPlotListener );

    // Input field for maximum y value

    DocumentListener yMaxPlotListener = new DocumentListener()
    {
      public void changedUpdate( DocumentEvent event )
      {
        setTextValue( "ymax", event );
      }

      public void insertUpdate( DocumentEvent event )
      {
        setTextValue( "ymax", event );
      }

      public void removeUpdate( DocumentEvent event )
      {
        setTextValue( "ymax", event );
      }
    };
    YTextMax.getDocument().addDocumentListener( yMaxPlotListener );

    // Does the user want auto range or manual range

    String yRangeType = props.getProperty( "yrangetype" );
    
    // Set the y-axis range style property if not set; if not set, default to auto range
    
    if ( yRangeType == null  || yRangeType.equals("")  || yRangeType.equalsIgnoreCase( "AutoRange" ) )
    {
      // Same rule as the X axis: an unset or empty type becomes "AutoRange" in props. Any other
      // stored value is kept and means manual ranging.
      props.put( "yrangetype", "AutoRange" );
      yRangeType = "AutoRange";
      YTextMin.setEditable( false );
      YTextMax.setEditable( false );
    }
    else    // Manual, so enable the manual range input fields
    {
      YTextMin.setEditable( true );
      YTextMax.setEditable( true );
    }

    // The user can toggle between auto range and manual range
    
    JRadioButton autoRangeY = new JRadioButton( "Auto Ranging Y-Axis" );
    autoRangeY.setMnemonic( 'a' );
    autoRangeY.setActionCommand( "AutoRange" );
    
    JRadioButton manualRangeY = new JRadioButton( "Manual Ranging Y-Axis" );
    manualRangeY.setMnemonic( 'm' );
    manualRangeY.setActionCommand( "ManRange" );
    
    YRangeRadioListener yrrListener = new YRangeRadioListener();
    autoRangeY.addActionListener( yrrListener );
    manualRangeY.addActionListener( yrrListener );
    
    if ( yRangeType.equalsIgnoreCase("AutoRange") )
      autoRangeY.setSelected( true );
    else
      manualRangeY.setSelected( true );
    
    ButtonGroup bgYRange = new ButtonGroup();
    bgYRange.add( autoRangeY );
    bgYRange.add( manualRangeY );
    
    ya.add( autoRangeY );
    ya.add( manualRangeY );
    ya.add( yminLabel );
    ya.add( YTextMin );
    ya.add( ymaxLabel );
    ya.add( YTextMax );
    
  }
  
  
  /**
   * Builds the plot defaults panel
   * 
   * @return JPanel         Returns the panel
   */
  
  public JPanel buildPlotDefaultsPanel()
  {
    String graphType = props.getProperty( "graphtype" );
    
    // Only null falls back to PtsCon. Any other stored value, including an empty string, selects
    // Bar below.
    if ( graphType == null )
    {
      graphType = "PtsCon";
      props.put( "graphtype", graphType );
    }
    
		// Outer most panel gets a titled border
		
    JPanel outer = new JPanel();
    outer.setBorder( BorderFactory.createCompoundBorder(                                
                               BorderFactory.createCompoundBorder( 
                               BorderFactory.createTitledBorder("Plotter Options"),
                               BorderFactory.createEmptyBorder( 5,5,5,5 )),   
                               outer.getBorder() ) );
    outer.setLayout( new GridLayout(2,1) );
    
		// First sub-panel for graph types

    JPanel p = new JPanel();
    p.setBorder( BorderFactory.createCompoundBorder(
                    BorderFactory.createCompoundBorder(
                    BorderFactory.createTitledBorder("Graph Types"),
                    BorderFactory.createEmptyBorder( 5,5,5,5 )),
                    p.getBorder() ) );
    p.setLayout( new GridLayout(3,1) );
    
    // The user can toggle between bar and points-connected graphs
    
    JRadioButton bar = new JRadioButton( "Bar" );
    bar.setMnemonic ( 'b' );
    bar.setActionCommand( "Bar" );
    
    JRadioButton ptsCon = new JRadioButton( "Points Connected" );
    ptsCon.setMnemonic( 'c' );
    ptsCon.setActionCommand( "PtsCon");

    GraphRadioListener grListener = new GraphRadioListener();
    bar.addActionListener( grListener );
    ptsCon.addActionListener( grListener );
    
    if ( graphType.equalsIgnoreCase("PtsCon") )
      ptsCon.setSelected( true );
    else
      bar.setSelected( true );
    
    ButtonGroup bgGraph = new ButtonGroup();
    bgGraph.add( bar );
    bgGraph.add( ptsCon );
    
    p.add( ptsCon );
    p.add( bar );
    outer.add( p );
    
    // Second sub-panel for data grid options
    
    JPanel rc = new JPanel();
    rc.setBorder( BorderFactory.createCompoundBorder(
                  BorderFactory.createCompoundBorder(
                  BorderFactory.createTitledBorder("Data Grid Options"),
                  BorderFactory.createEmptyBorder( 5,5,5,5 )),  
                  rc.getBorder() ) );
    
    rc.setLayout( new GridLayout(3,1) );

    vGrid = new JRadioButton( "Display Vertical Grid" );
    vGrid.setMnemonic( 'v' );
    vGrid.addActionListener( new VGridRadioListener() );
    
    String vg = props.getProperty( "vert_data_grid" );
    
    // If the key is missing, or holds anything other than "true" in any case, the grid starts off.
    // Nothing is written to props until the button is clicked.
    if ( vg != null )
    {
      if ( vg.equalsIgnoreCase("true") )
        vGrid.setSelected( true );
    }
    
    hGrid = new JRadioButton( "Display Horizontal Grid" );
    hGrid.setMnemonic( 'h' );
    hGrid.addActionListener( new HGridRadioListener() );

    String hg = props.getProperty( "horiz_data_grid" );
    
    if ( hg != null )
    {
      if ( hg.equalsIgnoreCase("true") )
        hGrid.setSelected( true );
    }
    
    rc.add( vGrid );
    rc.add( hGrid );
    outer.add( rc );
    
    return outer;
  }

  
  /**
   * Build the scale defaults panel holding the x-axis and y-axis scale format panels
   * 
   * @return JPanel        The created panel is returned
   */
  
  public JPanel buildScaleDefaultsPanel()
  {
    JPanel p = new JPanel();
    // Zero rows with two columns puts the X and Y scale panels side by side. The grid grows by
    // rows if more panels are added.
    p.setLayout( new GridLayout(0,2) );
    p.setBorder( BorderFactory.createCompoundBorder(
                 BorderFactory.createCompoundBorder( 
                 BorderFactory.createTitledBorder("Scale Format"),
                 BorderFactory.createEmptyBorder( 5,5,5,5 )),  
                 p.getBorder() ) );
    
    // Panel for x-axis scale/format options
    
    JPanel xPanel = buildDefaultXScalePanel();
    p.add( xPanel );
    
    // Panel for y-axis scale/format options
    
    JPanel yPanel = buildDefaultYScalePanel();
    p.add( yPanel );
    
    return p;
  }
  
  
  /**
   * Build the xScale defaults panel containing all the options for how to display
   * the axis; for example, perhaps date, time, or date and time
   * 
   * @return JPanel        The created panel is returned
   */
  
  public JPanel buildDefaultXScalePanel()
  {
    String xscaleformat = props.getProperty( "xscaleformat" );
    
    if ( xscaleformat == null )
    {
      // The local copy is lowercase while props gets "Normal". Every comparison below ignores
      // case, so both select Seconds.
      xscaleformat = "normal";
      props.put( "xscaleformat", "Normal" );
    }
    
    JPanel p = new JPanel();
    // Zero rows with one column stacks the six buttons and the pattern field in a single column,
    // whatever their count.
    p.setLayout( new GridLayout(0,1) );
    p.setBorder( BorderFactory.createCompoundBorder(
                 BorderFactory.createCompoundBorder( 
                 BorderFactory.createTitledBorder("X-Axis Scale Format"),
                 BorderFactory.createEmptyBorder( 5,5,5,5 )),  
                 p.getBorder() ) );
    
    // Options for x-axis scale/format

    JRadioButton normal = new JRadioButton( "Seconds" );
    normal.setMnemonic( 'c' );
    normal.setActionCommand( "Normal" );

    JRadioButton scien = new JRadioButton( "Scientific" );
    scien.setMnemonic( 's' );
    scien.setActionCommand( "Scientific" );

    JRadioButton time = new JRadioButton( "Time of Day" );
    time.setMnemonic( 't' );
    time.setActionCommand( "Time" );

    JRadioButton date = new JRadioButton( "Date" );
    date.setMnemonic( 'd' );
    date.setActionCommand( "Date" );

    JRadioButton dateTime = new JRadioButton( "Date and Time of Day" );
    dateTime.setMnemonic( 'n' );
    dateTime.setActionCommand( "DateAndTime" );

    JRadioButton userDefined = new JRadioButton( "User Defined Date Format" );
    userDefined.setMnemonic( 'u' );
    userDefined.setActionCommand( "User_Defined" );
    
    // "HH:mm" is only the field's starting text. A stored "userdefined" value replaces it before
    // the listener is attached, so loading it does not write props again.
    String udf = "HH:mm";
    userTextField = new JTextField( udf );

    if ( props.containsKey( "userdefined" ) )
      userTextField.setText( props.getProperty( "userdefined" ) );
    
    // The pattern field can be edited only while User_Defined is the stored format.
    // XScaleRadioListener toggles this on later clicks, since setSelected below fires no action
    // event.
    if (  xscaleformat != null  &&  xscaleformat.equalsIgnoreCase( "User_Defined" ) )
      userTextField.setEditable( true );
    else
      userTextField.setEditable( false );
    
    DocumentListener userTextFieldListener = new DocumentListener()
    {
      public void changedUpdate( DocumentEvent event )
      {
        setTextValue( "userdefined", event );
      }

      public void insertUpdate( DocumentEvent event )
      {
        setTextValue( "userdefined", event );
      }

      public void removeUpdate( DocumentEvent event )
      {
        setTextValue( "userdefined", event );
      }
    };
    userTextField.getDocument().addDocumentListener( userTextFieldListener );

    XScaleRadioListener xsrListener = new XScaleRadioListener();
    normal.addActionListener( xsrListener );
    scien.addActionListener( xsrListener );
    time.addActionListener( xsrListener );
    date.addActionListener( xsrListener );
    dateTime.addActionListener( xsrListener );
    userDefined.addActionListener( xsrListener );
    
    if ( xscaleformat.equalsIgnoreCase("Scientific") )
      scien.setSelected( true );
    else if ( xscaleformat.equalsIgnoreCase("Normal") )
      normal.setSelected( true );
    else if ( xscaleformat.equalsIgnoreCase("DateAndTime") )
      dateTime.setSelected( true );
    else if ( xscaleformat.equalsIgnoreCase("Date") )
      date.setSelected( true );
    else if ( xscaleformat.equalsIgnoreCase("Time") )
      time.setSelected( true );
    else
      userDefined.setSelected( true );
    
    ButtonGroup bgScaleFormat = new ButtonGroup();
    bgScaleFormat.add( normal );
    bgScaleFormat.add( scien );
    bgScaleFormat.add( time );
    bgScaleFormat.add( date );
    bgScaleFormat.add( dateTime );
    bgScaleFormat.add( userDefined );
    
    p.add( normal );
    p.add( scien );
    p.add( time );
    p.add( date );
    p.add( dateTime );
    p.add( userDefined );
    p.add( userTextField );

    return p;
  }
  
  
  /**
   * Build the yScale defaults panel with the normal and scientific display options
   * 
   * @return JPanel        The created panel is returned
   */
  
  public JPanel buildDefaultYScalePanel()
  {
    String yscaleformat = props.getProperty( "yscaleformat" );
    
    // Same defaulting as the X scale: props gets "Normal", and the local lowercase value matches
    // it because the comparison ignores case.
    if ( yscaleformat == null )
    {
      yscaleformat = "normal";
      props.put( "yscaleformat", "Normal" );
    }
    
    JPanel p = new JPanel();
    p.setLayout( new GridLayout(0,1) );
    p.setBorder( BorderFactory.createCompoundBorder(
                 BorderFactory.createCompoundBorder( 
                 BorderFactory.createTitledBorder("Y-Axis Scale Format"),
                 BorderFactory.createEmptyBorder( 5,5,5,5 )),  
                 p.getBorder() ) );
    
    // Options for y-axis scale/format

    JRadioButton normal = new JRadioButton( "Normal" );
    normal.setMnemonic( 'o' );
    normal.setActionCommand( "Normal" );

    JRadioButton scien = new JRadioButton( "Scientific" );
    scien.setMnemonic( 'c' );
    scien.setActionCommand( "Scientific" );
    
    YScaleRadioListener ysrListener = new YScaleRadioListener();
    normal.addActionListener( ysrListener );
    scien.addActionListener( ysrListener );
    
    if ( yscaleformat.equalsIgnoreCase("Scientific") )
      scien.setSelected( true );
    else
      normal.setSelected( true );
    
    ButtonGroup bgScaleFormat = new ButtonGroup();
    bgScaleFormat.add( normal );
    bgScaleFormat.add( scien );

    p.add( normal );
    p.add( scien );
    
    return p;
  }
}
