/*
 * Shows touch-sensor readings from a COM port in a Swing frame, as either an oscilloscope-style
 * trace or a bar chart, with one of the two in the centre of the panel at a time. The constructor
 * builds the menus, the cursor info row and the top button row, then starts a thread whose run
 * loop moves queued points from SystemQueue into both plots every 100 ms unless the static paused
 * flag is set. Choosing a port in the combo box opens it through the ComRead reader; the connect
 * toggle then flips paused, and the File menu reads and writes comma-separated time, value and
 * name triples. Every point goes to both plots, so switching plot type only swaps which plot is
 * displayed and which one reports cursor data to this panel. main must set Instance after
 * construction, because switchPlot moves the listener through it.
 */
package com.ti.captouch.touchprotool;

import com.ti.captouch.touchprotool.ptplot.DataInfoEvent;
import com.ti.captouch.touchprotool.ptplot.DataInfoEventListener;
import com.ti.captouch.touchprotool.ptplot.PlotPoint;
import com.ti.captouch.touchprotool.ptplot.StaticInfo;
import com.ti.captouch.touchprotool.ptplot.StringUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Destination;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.Border;
import javax.swing.filechooser.FileFilter;

/**
 * Runnable supplies the loop that drains the point queue, DataInfoEventListener fills the cursor
 * fields, and Printable renders the enclosing frame.
 */
public class TouchDisplay extends JPanel implements Runnable, DataInfoEventListener, Printable {
   private static final long serialVersionUID = -9167505732563536632L;

   /** Create an empty panel.
    */
   public TouchDisplay() {
       // Leaves parent and both plots null, so only the frame constructors produce a panel whose
       // other methods have what they use.
       super();
   }

   /** Create a display in the given frame with default plotters.
    *
    *  @param frame A frame created in the calling executable.
    *  @param title The title for the window.
    */
   public TouchDisplay(JFrame frame, String title) {
      // Passing null plotters makes the main constructor create both of them itself, each with the
      // title "test".
      this(frame, title,null,null);
      }

    /** Create a plotting panel that will write into the specified frame.
    *  The title of the frame is set to the title argument.
    *
    *  @param frame The frame to put the panel and menubar in.
    *  @param title The title for the window.
    *  @param oscilloscopePlot plotter for oscilloscope plot
    *  @param barPlot plotter for bar plot
    */
   public TouchDisplay(JFrame frame, String title, TIMSPlotter oscilloscopePlot, TIMSBarPlotter barPlot) {
       // The order of steps matters: the plots are chosen before the menus and panels that refer
       // to them, and the drawing thread is started last, once plot and the text fields it reaches
       // through addPoint are set.
       frame.setTitle(title);
       setLayout(new BorderLayout());

       parent = frame;
        try {
            // The look and feel is switched before the panels below are created, so they take it;
            // if it fails, the default stays.
            UIManager.setLookAndFeel(
    UIManager.getSystemLookAndFeelClassName());}
        catch(Exception e) {
            // keep the default look and feel
        }

       // Only the oscilloscope argument is tested, so both plotters must be given together or both
       // left null.
       if(oscilloscopePlot==null) {
           this.oscilloscopePlot=new TIMSPlotter("test");
           this.barPlot=new TIMSBarPlotter("test");
           }
       else {
           this.oscilloscopePlot = oscilloscopePlot;
           this.barPlot = barPlot;
       }
       // The active plot starts as the oscilloscope. This must agree with the radio button
       // selected in createButtons.
       plot = this.oscilloscopePlot;
       
       // Both plots get the same background, so switching between them does not change the colour
       // of the centre area.
       this.oscilloscopePlot.setBackground(new Color(0xe5e7e5));
       this.barPlot.setBackground(new Color(0xe5e7e5));
      
    //For the menubar
    JMenuItem[] fileItems, editItems,helpItems;

    //fileMenu;
     _fileMenu.setMnemonic(KeyEvent.VK_F);
    // At 144 each item's text becomes its action command, and FileMenuListener compares against
    // these exact strings, so renaming an item means changing the listener too.
    fileItems = new JMenuItem[] {
            new JMenuItem("Open", KeyEvent.VK_O ),
            new JMenuItem("Save", KeyEvent.VK_S),
            new JMenuItem("SaveAs", KeyEvent.VK_A),
            new JMenuItem("Print",  KeyEvent.VK_P ),
            new JMenuItem("Exit", KeyEvent.VK_X)
    };


            //shortcuts

    fileItems[0].setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, ActionEvent.CTRL_MASK));
    fileItems[1].setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK));
    fileItems[2].setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, ActionEvent.CTRL_MASK));
    fileItems[3].setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, ActionEvent.CTRL_MASK));
    fileItems[4].setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, ActionEvent.CTRL_MASK));


    // One listener instance serves every File item and tells them apart by action command.
    FileMenuListener fileListener = new FileMenuListener();
    for (int i = 0; i < fileItems.length; i++) {
       fileItems[i].setActionCommand(fileItems[i].getText());
       fileItems[i].addActionListener(fileListener);
       _fileMenu.add(fileItems[i]);
   }
    _menubar.add(_fileMenu);

    //Edit Menu
    _editMenu.setMnemonic(KeyEvent.VK_E);

    // Edit items reuse their mnemonic key as a Ctrl accelerator at 162, so "Clear" with mnemonic L
    // answers to Ctrl+L.
    editItems = new JMenuItem[] {
            new JMenuItem("Clear", KeyEvent.VK_L),
            new JMenuItem("Display Defaults", KeyEvent.VK_D),
            new JMenuItem("Reset axes", KeyEvent.VK_R)
    };
    EditItemListener editItemListener = new EditItemListener();
    for (int i = 0; i < editItems.length; i++) {
        editItems[i].setActionCommand(editItems[i].getText());
        editItems[i].addActionListener(editItemListener);
        editItems[i].setAccelerator(KeyStroke.getKeyStroke(
       editItems[i].getMnemonic(), ActionEvent.CTRL_MASK));
        _editMenu.add(editItems[i]);
    }

    _menubar.add(_editMenu);

    _helpMenu.setMnemonic(KeyEvent.VK_S);
    helpItems= new JMenuItem[] {
            new JMenuItem("About", KeyEvent.VK_A),
            new JMenuItem("Help", KeyEvent.VK_H),
    };
    HelpMenuListener helpMenuListener = new HelpMenuListener();
    for (int i = 0; i < helpItems.length; i++) {
        helpItems[i].setActionCommand(helpItems[i].getText());
        helpItems[i].addActionListener(helpMenuListener);
        _helpMenu.add(helpItems[i]);
    }


    _menubar.add(_helpMenu);

    //MENU BAR ADDED HERE
   parent.setJMenuBar(_menubar);

      // A component has only one parent, so adding plot to this panel below takes it back
      // out of the content pane.
      parent.getContentPane().add(plot, BorderLayout.CENTER);

      //setting the default size for the canvas
      parent.setSize(1000,800);
      // The 1000x800 size is reduced to 100 pixels less than the screen in each dimension that
      // does not fit, and the frame is then centred. On a 1280x720 screen, the height 800 is at
      // least 720 and becomes 620, the width stays 1000, and the location is ((1280-1000)/2,
      // (720-620)/2) = (140, 50).
      Dimension scr = Toolkit.getDefaultToolkit().getScreenSize();
      Dimension sz = parent.getSize();
      if (sz.width >= scr.width)
     sz.width = scr.width - 100;
      if (sz.height >= scr.height)
     sz.height = scr.height - 100;
      parent.setSize(sz.width, sz.height);
      parent.setLocation((scr.width - sz.width)/2, (scr.height-sz.height)/2);
    
      //setting icon image for the frame
      Image ticon = Toolkit.getDefaultToolkit().getImage(getClass().getResource("icons/TI_Bug_Icon_Red.gif"));
      parent.setIconImage(ticon);

      add(plot, BorderLayout.CENTER);

   // Only the oscilloscope registers this panel as data-info listener here; the bar plot gets it
   // only when switchPlot moves it over through Instance.
   this.oscilloscopePlot.setBorder(loweredbevel);
   this.oscilloscopePlot.setMeasureActive(true);
   this.oscilloscopePlot.init();
   this.oscilloscopePlot.addDataInfoEventListener(this);

   this.barPlot.setBorder(loweredbevel);
   this.barPlot.setMeasureActive(true);
   this.barPlot.init();

   //Create cursor info panel
   JPanel postPanel = buildPostPanel();
   add(postPanel, BorderLayout.SOUTH);

   // The empty west and east panels take up those border regions, leaving blank space on either
   // side of the plot.
   JPanel tempPanel = new JPanel();
   add(tempPanel, BorderLayout.WEST);

   JPanel tempPanel2 = new JPanel();
   add(tempPanel2, BorderLayout.EAST);

   //Create buttons
   JPanel butPanel = createButtons();
   add(butPanel, BorderLayout.NORTH);

   // run never returns, so the process ends through System.exit in _exit rather than when this
   // thread stops.
   myThread = new Thread(this);
   myThread.start();
   
   }

   /**
    * Called by the active plot with cursor readings. It copies the X, Y, DX and DY strings into
    * their fields and puts each caret back at 0, so the start of a long value stays in view.
    */
   public void dataInfoEvent(DataInfoEvent dataInfoEvent) {
      StaticInfo.debug("HistLotInfo.dataInfoEvent");
      xText.setText(dataInfoEvent.getXValue());
      xText.setCaretPosition(0);
      yText.setText(dataInfoEvent.getYValue());
      yText.setCaretPosition(0);
      dxText.setText(dataInfoEvent.getDXValue());
      dxText.setCaretPosition(0);
      dyText.setText(dataInfoEvent.getDYValue());
      dyText.setCaretPosition(0);
      PlotPoint plotPoint = dataInfoEvent.getPlotPoint();
      if (plotPoint != null) {
          String nameSignal = plotPoint.getSigName();
         StaticInfo.debug("HistLotInfo.dataInfoEvent nameSig="+nameSignal);
         // An empty signal name is treated like a missing one, and the legend of the active plot
         // supplies the name for the event's signal number.
         if ((nameSignal!=null)&&(!nameSignal.equals(""))) {
            nameText.setText(nameSignal);
         }
         else {
            // fall back to the legend entry of the signal
            Legend legName = plot.getLegend();
            nameText.setText(legName.getLegend(dataInfoEvent.getSignalNum()));
         }
         nameText.setCaretPosition(0);
      }
      else {
         // With no point under the cursor, only the name field is cleared; the four value fields
         // keep whatever the event gave them.
         nameText.setText("");
      }
   }

   /**
    * Builds the top row from left to right: plot-type radio buttons, the COM combo box, the
    * refresh button, and the connect toggle with its status label. The connection logic lives in
    * the listeners wired here. The port list comes from reader, which is set by its field
    * initializer before the constructor body runs.
    */
   public JPanel createButtons() {
       JPanel buttonPanel = new JPanel();
       buttonPanel.setBorder(loweredbevel);
       buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

       JPanel plotTypePanel = new JPanel();
       
       plotTypePanel.setBorder(BorderFactory.createCompoundBorder(
               BorderFactory.createCompoundBorder(
                       BorderFactory.createTitledBorder("Plot Type"),
                        BorderFactory.createEmptyBorder(5,5,5,5)),
                        plotTypePanel.getBorder()));
       
       plotTypePanel.setLayout(new GridLayout(1,2));
       // The two radio buttons are not in a ButtonGroup; each listener below clears the other
       // button by hand.
       oscilloscopePlotBtn = new JRadioButton("Oscilloscope");
       oscilloscopePlotBtn.setSelected(true);
       barPlotBtn = new JRadioButton("Bar Chart");
       plotTypePanel.add(oscilloscopePlotBtn);
       plotTypePanel.add(barPlotBtn);
       buttonPanel.add(plotTypePanel);
       
       itb = new ImageToggleButton(selectedImage,unSelectedImage );
       
       //INITIALIZE COM PORTS
       String items[] = { "Select COM..." };
       // Item 0 is a placeholder. Refresh removes items only from index 1 up, so it stays, and the
       // combo listener ignores it when it is selected.
       comButton= new JComboBox<String>(items);
       //ASSIGN PORTS TO COM PORT ARRAYLIST
       List<String> portArray = reader.getPortList();
       String ports[] = portArray.toArray(new String[0]);
       for(int portElement=0;portElement < portArray.size();portElement++)
       {
           comButton.addItem(ports[portElement]);
       }
       comButton.setForeground(Color.blue);
       
       //REFRESH COM PORTS BUTTON
       refreshComBtn = new JButton("Refresh COM...");
       refreshComBtn.setForeground(Color.blue);
       
       //ADD COM BUTTON TO PANEL
       buttonPanel.add(comButton);
       buttonPanel.add(Box.createHorizontalGlue());
       buttonPanel.add(refreshComBtn);
       buttonPanel.add(Box.createHorizontalGlue());
       
       //BUILD BUTTON PANEL
       

       JPanel subPanel = new JPanel();
       subPanel.setLayout(new GridLayout(1,2));
       subPanel.add(itb);// connect disconnect button
       subPanel.add(connStatusLabel);//label paired with connect disconnect button to show status
       
       buttonPanel.add(subPanel);
       buttonPanel.add(Box.createHorizontalGlue());


       //IDLE THE PAUSE/RESUME BUTTON (ITS StILL NOT CONNECTED)
       itb.setEnabled(false);
       
       // Each click flips paused. Pausing erases the bar plot's traces and shows "Disconnected";
       // resuming shows "Connected". Either way the active plot's continuous mode is set to the
       // opposite of paused. The port is not closed here; while paused, run simply takes nothing
       // from the queue.
       itb.addActionListener(new ActionListener() {
           @Override
    public synchronized void actionPerformed(ActionEvent e) {
               paused=!paused;
               if(paused) {
                itb.setIcon(unSelectedImage);
                connStatusLabel.setText("Disconnected");
                barPlot.plotter.eraseAllTraces();
               }
               else {
                itb.setIcon(selectedImage);
                connStatusLabel.setText("Connected");
               }
               plot.getPlotter().ContinuousDataMode(!paused);
           }
       });
       comButton.addActionListener(new ActionListener() {
               @Override
        public synchronized void actionPerformed(ActionEvent e) {
            selectedCOM = (String)comButton.getSelectedItem();
            // The placeholder text must match the first item given above. Otherwise choosing
            // it would try to open a port with that name.
            if(!selectedCOM.equals("Select COM...")) {
                // Before a port is opened, both plots are cleared, the reader's time reference is
                // reset and SystemQueue is emptied, so points from an earlier session are not
                // mixed with the new one.
                oscilloscopePlot.clearAllTraces(true);
                barPlot.eraseAllTraces();//Erase all traces of the bar plot
                reader.setZeroTime();//Reset the time reference
                SystemQueue.clear();
                plot.plotter.resetScales();
                
                // take the port name out of entries like "Device (COMn)"
                String comValue = selectedCOM;
                int index = selectedCOM.indexOf("(COM");
                if (index >= 0) {
                    int closeIndex = selectedCOM.indexOf(")");
                    comValue = selectedCOM.substring(index+1, closeIndex);
                }
                
                reader.openComPort(comValue);
                // Only on a successful open does the UI lock: the combo and refresh button are
                // disabled so the port cannot change while connected, the toggle is enabled, and
                // clearing paused lets run start draining the queue. If the open fails, nothing
                // here changes and another port can be chosen.
                if(reader.isComOpen())
                {
                    comButton.setSelectedItem(selectedCOM);
                    comButton.setEnabled(false);
                    itb.setEnabled(true);                    
                    connStatusLabel.setText("Connected");
                    paused=false;
                    refreshComBtn.setEnabled(false);
                    refreshComBtn.setForeground(Color.darkGray);
                    plot.getPlotter().ContinuousDataMode(!paused);
                }                
            }            
        }
    });

    refreshComBtn.addActionListener(new ActionListener() {

        @Override
        public synchronized void actionPerformed(ActionEvent e) {
            
            // Counting down from the last index means each removal leaves the indices still to be
            // visited unchanged, and the loop stops before index 0, keeping the placeholder.
            for(int i=comButton.getItemCount()-1;i>0;--i)
            {
                comButton.removeItemAt(i);
            }
            
            List<String> portArray = reader.getPortList();
            String ports[] = portArray.toArray(new String[0]);
            for(int i=0;i < portArray.size();i++)
            {
                    comButton.addItem(ports[i]);
                    
            }           
        }
    });
       
    oscilloscopePlotBtn.addActionListener(new ActionListener() {
           @Override
    public synchronized void actionPerformed(ActionEvent e) {
               // The switch happens only when the other plot is shown; a click on the button for
               // the plot already displayed does nothing here.
               if(plot!=oscilloscopePlot) {
                   switchPlot();
                   barPlotBtn.setSelected(false);
               }
               
           }
       });

    barPlotBtn.addActionListener(new ActionListener() {
           @Override
    public synchronized void actionPerformed(ActionEvent e) {
               if(plot!=barPlot) {
                   switchPlot();
                   oscilloscopePlotBtn.setSelected(false);
               }
           }
       });

   return buttonPanel;
}

   /**
    * Removes the displayed plot from the centre, moves the data-info listener to the other plot
    * and makes it the active one, lets it change its configuration, and then adds it. Both plots
    * keep receiving points through addPoint, so the newly shown one is already current.
    */
   private void switchPlot() {
    remove(plot);
    // Instance must be this panel, as set in main. Only then is the listener removed here the one
    // added in the constructor. With Instance null, a listener-less null is moved instead.
    plot.removeDataInfoEventListener(Instance);
    if(plot.equals(oscilloscopePlot)) plot=barPlot;
    else plot = oscilloscopePlot;
    plot.addDataInfoEventListener(Instance);
    plot.chgConfiguration();
    add(plot, BorderLayout.CENTER);
    // validate is needed after adding and removing components on a panel that is already
    // displayed, so the layout picks up the new centre component before the repaint.
    validate();
    repaint();
   }
   /**
    * The point goes to both plots, so the hidden one is up to date when it is shown. The method is
    * synchronized on this panel, so calls from the run thread and from _read do not interleave.
    */
   public synchronized void addPoint(String sigName,long time, long reading) {
        oscilloscopePlot.addPoint(sigName, time, reading, true, true, true, null);
        barPlot.addPoint(sigName, time, reading, true, true, true, null);
    }
   
   //Builds the panel that usually resides on the bottom for posting the x,y coordinate
   //information about the cursor.
   public JPanel buildPostPanel() {
      // Lays out one row of five label and field pairs in a GridBagLayout, reusing one constraints
      // object and changing only weightx and insets per cell; each add goes to the right of the
      // previous one. The field weights 0.44, 0.16, 0.1, 0.11 and 0.11, plus 0.02 for each label,
      // share out extra width in proportion, so the name field grows most. The fields are stored
      // for dataInfoEvent to fill.
      JPanel panel = new JPanel();

      panel.setLayout(new GridBagLayout());
      GridBagConstraints c = new GridBagConstraints();
      c.fill = GridBagConstraints.BOTH;
      c.anchor = GridBagConstraints.WEST;
      c.gridwidth = 1;
      c.gridheight = 1;

      Font headingFont = new Font("helvetica",Font.BOLD, 18);
      Font regularFont = new Font("helvetica", Font.PLAIN, 18);
      
      //Signal name
      JLabel xLabel = new JLabel("Signal:");
      xLabel.setFont(headingFont);
      xLabel.setForeground (Color.black);
      c.weightx = 0.02;
      // Each label has no right inset and its field no left inset, so every label sits against its
      // field while the pairs keep 5 pixels of space outside.
      c.insets = new Insets(5, 5, 5, 0);
      panel.add(xLabel, c);

      nameText = new JTextField();
      nameText.setFont(regularFont);
      c.weightx = 0.44;
      c.insets = new Insets(5, 0, 5, 5);
      panel.add(nameText, c);
      
      //X Value
      xLabel = new JLabel("X:");
      xLabel.setFont(headingFont);
      xLabel.setForeground (Color.black);
      c.weightx = 0.02;
      c.insets = new Insets(5, 5, 5, 0);
      panel.add(xLabel, c);

      xText = new JTextField();
      xText.setFont(regularFont);
      c.weightx = 0.16;
      c.insets = new Insets(5, 0, 5, 5);
      panel.add(xText, c);
      
      //Y Value
      JLabel yLabel = new JLabel("Y:");
      yLabel.setFont(headingFont);
      yLabel.setForeground (Color.black);
      c.weightx = 0.02;
      c.insets = new Insets(5, 5, 5, 0);
      panel.add(yLabel, c);

      yText = new JTextField();
      yText.setFont(regularFont);
      c.weightx = 0.1;
      c.insets = new Insets(5, 0, 5, 5);
      panel.add(yText, c);

      //DX value
      JLabel dxLabel = new JLabel("DX:");
      dxLabel.setFont(headingFont);
      dxLabel.setForeground (Color.black);
      c.weightx = 0.02;
      c.insets = new Insets(5, 5, 5, 0);
      panel.add(dxLabel, c);

      dxText = new JTextField();
      dxText.setFont(regularFont);
      c.weightx = 0.11;
      c.insets = new Insets(5, 0, 5, 5);
      panel.add(dxText, c);
      
    //DY value
      JLabel dyLabel = new JLabel("DY:");
      dyLabel.setFont(headingFont);
      dyLabel.setForeground (Color.black);
      c.weightx = 0.02;
      c.insets = new Insets(5, 5, 5, 0);
      panel.add(dyLabel, c);

      dyText = new JTextField();
      dyText.setFont(regularFont);
      c.weightx = 0.11;
      c.insets = new Insets(5, 0, 5, 5);
      panel.add(dyText, c);
      
      return panel;
   }

   /** Forget the current file and directory.
    */
   public void samplePlot() {
      //reset the file
      _file = null;
      // With both cleared, the next Save goes through _saveAs, and the file dialogs start from the
      // user.dir property again.
      _directory = null;
      }

   /** Set the visibility of this panel and its enclosing frame.
    *  @param visibility If true, set the visibility to visible.
    */
   public void setVisible(boolean visibility) {
        // Shows or hides the enclosing frame instead of this panel. The menus are given the
        // menubar's background after the frame's visibility has changed.
        parent.setVisible(visibility);
        _fileMenu.setBackground(_menubar.getBackground());
        _editMenu.setBackground(_menubar.getBackground());
        _helpMenu.setBackground(_menubar.getBackground());
  }

  /////////////////////////////////////////////////////////////////////
  ////                         protected methods                   ////

  /** Pause processing, close the COM port, dispose the window
   *  and exit the application.
   */
   protected void _exit() {
      // Pausing first stops run from taking points before the port is closed; System.exit then
      // also ends the run thread, which never returns on its own.
      setPause(true);
      reader.closeComPort();
      parent.dispose();
      System.exit(0);
  }

  /** Give a help message */
  protected void _help() {
      JOptionPane.showMessageDialog(parent,
      "File formats understood: Ptplot ASCII.\n"
      + "  Left mouse button: Zooming.");
   }

  /**
   * Shows a file chooser that starts in the last directory used, or else in user.dir. When a file
   * is approved, its lines go through _read into both plots. Not-found and read errors are shown
   * as warnings; a number-format error from _read is not caught here and reaches
   * FileMenuListener's handler.
   */
  protected void _open() {
       String filename;
       
        JFileChooser fileDialog = new JFileChooser();
        fileDialog.setDialogTitle("Select a plot file");
        fileDialog.addChoosableFileFilter(new PLTOrXMLOrCSVFileFilter());

          if(_directory != null) {
              fileDialog.setCurrentDirectory(_directory);
          } else {
              filename = StringUtilities.getProperty("user.dir");
             if(filename != null) {
                  fileDialog.setCurrentDirectory(new File(filename));
             }
          }

       // Cancelling leaves the current traces, file and directory unchanged.
       if(fileDialog.showOpenDialog(parent)==JFileChooser.APPROVE_OPTION) {
          // The traces of both plots are cleared first, whichever is shown, so the file replaces
          // the plotted data rather than adding to it.
          oscilloscopePlot.clearAllTraces(true);
          barPlot.eraseAllTraces();
          plot.validate();
          _file = fileDialog.getSelectedFile();
          parent.setTitle(_file.getName());
          _directory = fileDialog.getCurrentDirectory();
          // This local reader hides the ComRead field of the same name for the rest of the block.
          BufferedReader reader = null;
          try {
                reader = new BufferedReader(new FileReader(_file));
             _read(reader);
             plot.repaint();
             } catch (FileNotFoundException ex) {
                JOptionPane.showMessageDialog(parent,
                    "File not found:\n"
                    + ex.toString(),
                    "Ptolemy Plot Error",
                    JOptionPane.WARNING_MESSAGE);
            } catch (IOException ioex) {
                JOptionPane.showMessageDialog(parent,
                     "Error reading input:\n"
                     + ioex.toString(),
                     "Ptolemy Plot Error",
                     JOptionPane.WARNING_MESSAGE);
            } finally {
          try {
                // The finally block closes the file whether reading succeeded or failed; an
                // exception from closing is printed rather than shown.
                reader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            }

        }
    }

  /** Print the plot. Use the ptolemy.ptII.print.platform property to determine
    * whether to print with the cross platform dialog or natively.
    */
   protected void _print() {
      // Any value other than "CrossPlatform" selects native printing.
      String printProperty = StringUtilities.getProperty("ptolemy.ptII.print.platform");
      if (printProperty.equals("CrossPlatform")) {
          _printCrossPlatform();
      } else {
        _printNative();
      }
   }

  /** Print using the cross platform print dialog and attribute set.
    */
   protected void _printCrossPlatform() {
      // The same attribute set goes to the dialog and to print, so the choices made in the dialog
      // apply to the job; if the dialog is cancelled, nothing is printed.
      PrinterJob printerJob = PrinterJob.getPrinterJob();
      
      printerJob.setPrintable(this);
      PrintRequestAttributeSet attrs = 
        new HashPrintRequestAttributeSet();

      if (printerJob.printDialog(attrs)) {
          try {
              printerJob.print(attrs);
          } catch (Exception ex) {
            JOptionPane.showMessageDialog(parent,
                                          "Printing failed:\n" + ex.toString(),
                                          "Print Error",
                                          JOptionPane.WARNING_MESSAGE);

          }
      }
   }

  /** Find a printer with "PDF" in its name and print to plot.pdf with it.
    */
  protected void _printPDF() throws PrinterException {
      // The loop keeps the last matching service, so when several printer names contain "PDF", the
      // last one in lookup order is used.
      boolean foundPDF = false;
      PrintService pdf = null;
      PrintService[] prservices = PrinterJob.lookupPrintServices();
      for (int i = 0; i<prservices.length; i++) {
          if (prservices[i].getName().indexOf("PDF") != -1) {
              foundPDF = true;
              pdf =  prservices[i];
              }
      }
      if (pdf == null) {
          throw new PrinterException("Could not find a printer with the string \"PDF\" in its name.");
      }
      PrinterJob printJob = PrinterJob.getPrinterJob();
      printJob.setPrintService(pdf);
      PrintRequestAttributeSet attrs = new HashPrintRequestAttributeSet(); 
      // The relative name "plot.pdf" resolves against the working directory before it becomes a
      // file URI.
      attrs.add(new Destination(new File("plot.pdf").toURI()));
      printJob.print(attrs);
      if (foundPDF) {
        System.out.println("Plot printed from command line. Under MacOSX, look for ~/Desktop/Java Printing.pdf");
      }
  }
   
  /// Render the enclosing frame on a single page, scaled down to fit.
  public int print(Graphics g, PageFormat pf, int pageIndex) 
      throws PrinterException {
      
      // Only page 0 is rendered; any later index returns NO_SUCH_PAGE, which ends the job after
      // one page.
      if (pageIndex > 0) {
          return Printable.NO_SUCH_PAGE;
      }

      Dimension size = parent.getSize();
      double pageWidth = size.width;
      double pageHeight = size.height;
      // Each ratio is capped at 1, so a small frame is never enlarged, and the smaller of the two
      // ratios keeps the aspect ratio. A 1000x800 frame on a 468x648 imageable area gives xscale
      // 0.468 and yscale 0.81, so scale 0.468 and an image of 468x374.4.
      double xscale = Math.min(1.0, pf.getImageableWidth()/pageWidth);
      double yscale = Math.min(1.0, pf.getImageableHeight()/pageHeight);
      double scale = Math.min(xscale, yscale);

      Graphics2D g2d = (Graphics2D) g;
      g2d.translate(pf.getImageableX(), pf.getImageableY());
      g2d.scale(scale, scale);
      
      // g is the same object as g2d, so the translation and scale set above apply when the frame
      // paints into it.
      parent.print(g);
      return Printable.PAGE_EXISTS;
  }  

  /** Print the plot to the printer using native printing.
   */
   protected void _printNative() {
       // Printing goes ahead only when the page dialog is accepted and the print dialog returns
       // true; a failure during print is shown as a warning.
       PrinterJob printerJob = PrinterJob.getPrinterJob();
       PageFormat pageFormat = printerJob.defaultPage();
       // the page dialog returns the same format object when cancelled
       if (pageFormat != printerJob.pageDialog(pageFormat)) {
           printerJob.setPrintable(this);
           if (printerJob.printDialog()) {
               try {
                   printerJob.print();
               } catch (Exception ex) {
                   JOptionPane.showMessageDialog(parent,
                           "Printing failed:\n" + ex.toString(),
                           "Print Error",
                           JOptionPane.WARNING_MESSAGE);
               }
           }
       }
   }
   
  /**
   * Reads comma separated lines of time, value and signal name triples
   * and adds each triple as a point to both plots.
   * @param input A BufferedReader from which to read
   */
  protected BufferedReader _read (BufferedReader input) throws IOException {
      // Each line holds one or more time, value, name triples. The numbers are parsed as doubles
      // and truncated to long, so "12.7,305.2,CH1" adds a point named CH1 at time 12 with reading
      // 305. The loop steps by three and reads count+1 and count+2, so a line must hold whole
      // triples. A trailing comma, as _save writes, adds no empty field because split drops
      // trailing empty strings.
      String line;

      line = input.readLine();
      while(line != null) {
          //split the line into the dataset
          String[] spltLine = line.split(",");
          int count = 0 ;
          int len = spltLine.length;
          while (count < len) {
              long readingX = (long) Double.parseDouble(spltLine[count]);
              long readingY = (long) Double.parseDouble(spltLine[count+1]);
              addPoint(spltLine[count+2], readingX, readingY);
              count += 3 ;
          }
   
          line = input.readLine();
      }
      
      // Zooming out once after all lines are read fits the active plot's axes to the loaded data.
      plot.fullZoomOut();
      return input;
  }
  
  /** Write the points of all channels to the current file as
   * comma separated values, or ask for a file if none is set.
   */
  protected void _save() {
      // Writes one row per point index, and each row holds every channel's triple for that index,
      // each followed by a comma. With channels A and B holding two points each, two rows are
      // written, such as "t,v,A,t,v,B,", which _read accepts back. With no current file, _saveAs
      // asks for one first.
      if(_file!=null) {
         FileWriter outputFile=null;

            try {
                outputFile = new FileWriter(_file);
                
                // The oscilloscope holds the channels' time series, whichever plot is shown. The
                // row count comes from channel 0 only. Every channel in its legend must hold at
                // least that many points, or elementAt throws. If channel 0 is empty, no rows are
                // written.
                Vector<PlotPoint> pointList = oscilloscopePlot.getPointVector(0);
                if(pointList.size() > 0) {
                    for(int i = 0; i < pointList.size(); i++) {
                        
                        // write to output file
                        for(int count = 0; count < oscilloscopePlot.getLegend().getSignalCount(); count++) {
                            pointList = oscilloscopePlot.getPointVector(count);
                            PlotPoint data = pointList.elementAt(i);
                            
                            outputFile.append(Double.toString(data.getTimeValue()));
                            outputFile.append(",");
                            outputFile.append(Double.toString(data.getValue()));
                            outputFile.append(",");
                            outputFile.append(data.getSigName());
                            outputFile.append(",");
                        }
                        outputFile.append("\n");
                    }
                }
                outputFile.flush();
                outputFile.close();
            }
            catch(IOException e) {
                JOptionPane.showMessageDialog(parent,
                    "Error writing to file:\n" + e.toString(),
                    "Permission Denied",
                    JOptionPane.WARNING_MESSAGE);
        }
      }
      else _saveAs();
  }

  /**
   * Suggests plot.csv in the starting directory. On approval, the chosen file and directory are
   * stored and _save writes straight away, since _file is now set; cancelling leaves _file as it
   * was.
   */
  protected void _saveAs() {
  
        JFileChooser chooser = new JFileChooser();
        chooser.addChoosableFileFilter(new PLTOrXMLOrCSVFileFilter());
        chooser.setDialogTitle("Save plot as...");

        if(_directory!=null) {
            chooser.setCurrentDirectory(_directory);
        } else {
            String filename = StringUtilities.getProperty("user.dir");
            if(filename!=null) {
                chooser.setCurrentDirectory(new File(filename));
            }
        }

        chooser.setSelectedFile
            (new File(chooser.getCurrentDirectory(), "plot.csv"));
        if(chooser.showSaveDialog(parent)==JFileChooser.APPROVE_OPTION) {
            _file = chooser.getSelectedFile();
            parent.setTitle(_file.getName());
            _directory = chooser.getCurrentDirectory();
            _save();
        }
 }

  /**
     File menu management
  */
  public class FileMenuListener implements ActionListener {
    /**
     * Dispatches on the action command set in the constructor. Every exception from an action is
     * shown in a warning dialog, and the frame is repainted afterwards.
     */
    public void actionPerformed(ActionEvent e) {
        JMenuItem target = (JMenuItem)e.getSource();
        String actionCommand = target.getActionCommand();
        try {
            if(actionCommand.equals("Open")) {
                //ADD ENABLING OF COM BUTTON
                comButton.setEnabled(true);
                // Open re-enables the combo and resets it to the placeholder so a new port can be
                // chosen later; this selection fires the combo's listener, which ignores the
                // placeholder.
                comButton.setSelectedIndex(0);
                if(isPaused() == false)
                {
                    // A running display is paused before loading so queued points do not mix with
                    // the file. If it was already paused, the toggle's icons and label are set
                    // back to their connected state instead; the toggle is disabled in both cases.
                    TouchDisplay.setPause(true);
                }
                else
                {
                    itb.storeSelectedIcon(selectedImage);
                    itb.setSelectedIcon(selectedImage);
                    itb.setIcon(selectedImage);
                    connStatusLabel.setText("Connected");
                }
                itb.setEnabled(false);
                _open();
            }
            else if(actionCommand.equals("Save"))      _save();
            else if(actionCommand.equals("SaveAs"))    _saveAs();
            else if(actionCommand.equals("Print"))     _print();
            else if(actionCommand.equals("Exit"))      _exit();
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null,
                "File Menu Exception:\n"
                + ex.toString(),
                "Ptolemy Plot Error",
                JOptionPane.WARNING_MESSAGE);
        }
        parent.repaint();
    }
}

    /**
        Edit menu management
     */
   public class EditItemListener implements  ActionListener {
        /**
         * All three actions act only on the displayed plot, so after Clear the hidden plot still
         * keeps its traces.
         */
        public void actionPerformed(ActionEvent e) {
            JMenuItem target = (JMenuItem)e.getSource();
            String actionCommand = target.getActionCommand();
            try {
                if(actionCommand.equals("Clear")) {
                    plot.clearAllTraces(true);
                    }
                    else if (actionCommand.equals("Display Defaults")) {
                        plot.menuCustomizer();
                        } else if(actionCommand.equals("Reset axes")) {
                            plot.fullZoomOut();
                        }
                    }
                 catch (Exception ex) {
                System.out.println("Format Exception: " + ex);
                ex.printStackTrace();
                JOptionPane.showMessageDialog(null,
                "Format Exception:\n"
                + ex.toString(),
                "Ptolemy Plot Error",
                JOptionPane.WARNING_MESSAGE);
                }
            parent.repaint();
        }
    }

    /**
        Help menu management
     */
    public class HelpMenuListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {

            JMenuItem target = (JMenuItem)e.getSource();
            String actionCommand = target.getActionCommand();
            try {
                if(actionCommand.equals("About"))         _about();
                else if(actionCommand.equals("Help"))      _help();
                else if(actionCommand.equals("Sample plot"))      {
                      plot.clearAllTraces(true);
                      samplePlot();
                }
            } catch (Exception ex) {
                    JOptionPane.showMessageDialog(null,
                    "Special Menu Exception:\n"
                    + ex.toString(),
                    "Ptolemy Plot Error",
                    JOptionPane.WARNING_MESSAGE);
            }
            parent.repaint();
        }
    }

    /**
     * Directories are accepted so the chooser can navigate into them. For other files the
     * extension is taken from the last dot, so "Plot.EPS" passes, while "plot.eps.bak" and names
     * without a dot do not.
     */
    static class EPSFileFilter extends FileFilter {
        public boolean accept( File f ) {
            if ( f.isDirectory() ) {
                return true;
            }
            String name = f.getName();
            int dot = name.lastIndexOf('.');
            if ( dot == -1 ) {
                    return false;
            } else {
                String ext = name.substring(dot);
                if ( ext != null ) {
                    if ( ext.equalsIgnoreCase(".eps")) {
                         return true;
                    } else {
                         return false;
                    }
                } else {
                    return false;
                }
            }
        }
        public String getDescription() {
                return "Encapsulated PostScript (.eps) files";
        }
    }

    /**
     * Uses the same last-dot rule as EPSFileFilter, accepting .plt, .xml and .csv in any case, so
     * "data.CSV" passes and "data" does not.
     */
    static class PLTOrXMLOrCSVFileFilter extends FileFilter {
        public boolean accept( File f ) {
            if ( f.isDirectory() ) {
                return true;
            }
            String name = f.getName();
            int dot = name.lastIndexOf('.');
            if ( dot == -1 ) {
                    return false;
            } else {
                String ext = name.substring(dot);
                if ( ext != null ) {
                    if ( ext.equalsIgnoreCase(".plt")) {
                        return true;
                    } else {
                        if ( ext.equalsIgnoreCase(".xml")) {
                            return true;
                        } else {
                            if(ext.equalsIgnoreCase(".csv")) {
                                return true;
                            } else {
                                return false;
                            }
                        }
                    }
                } else {
                    return false;
                }
            }
        }
        public String getDescription() {
                return ".plt, .xml and .csv files";
        }
    }

    // Store the frame
    protected JFrame parent = null;

  /** Provide an about box. */
   protected void _about() {
       JOptionPane.showMessageDialog(parent, "MSP-TouchPro\nAlex Morgan and Jamie Lane\nVersion 1.50.00.00\nBased on original design by Sam Rivera\n Copyright (c) 2015, Example Corp.");
   }

  //MENU BAR
    protected JMenuBar _menubar = new JMenuBar();
    /**
     * The menus are field initializers, so they exist before the constructor body fills and
     * attaches them.
     */
    protected JMenu _fileMenu = new JMenu("File");
    protected JMenu _editMenu = new JMenu("Edit");
    protected JMenu _helpMenu = new JMenu("Help");

    // Name of the default save file.
    protected File _file = null;

    // Last directory in which the user did a save or open.
    protected File _directory = null;

    // Border for this panel
    protected Border raisedbevel=BorderFactory.createRaisedBevelBorder();
    /**
     * The one lowered bevel instance is shared by both plots and the button panel.
     */
    protected Border loweredbevel=BorderFactory.createLoweredBevelBorder();

    //Plots
    public TIMSPlotter oscilloscopePlot;
    public TIMSBarPlotter barPlot;
    /**
     * plot always refers to one of the two plotters above, the one displayed in the centre; only
     * the constructor and switchPlot assign it.
     */
    public TIMSPlotter plot;

    //Text Fields
    JTextField nameText;
    JTextField xText;
    JTextField yText;
    JTextField dxText;
    JTextField dyText;

    // Flag to pause processing of comPort data
    public static volatile boolean paused=false;

    //Thread that moves queued points into the plots
    Thread myThread;
    
    /**
     * Both images are loaded from the class's resource path and wrapped at 1032 and 1033, where
     * the connected image becomes the selected icon and the disconnected one the unselected icon.
     */
    Image disconnectedImage = Toolkit.getDefaultToolkit().getImage(getClass().getResource("icons/disc.gif"));
    Image connectedImage = Toolkit.getDefaultToolkit().getImage(getClass().getResource("icons/conn.gif"));

    /**
     * Created for each instance as a field initializer, so createButtons can already ask it for
     * the port list.
     */
    public ComRead reader = new ComRead();
    protected String selectedCOM;
    protected ImageToggleButton itb; 
    
    protected JLabel connStatusLabel = new JLabel("Disconnected");
    
    protected ImageIcon selectedImage = new ImageIcon(connectedImage);
    protected ImageIcon unSelectedImage = new ImageIcon(disconnectedImage);
    
    /**
     * Static, so the combo box is shared by all instances and the last one built replaces it.
     */
    protected static JComboBox comButton;
    protected JButton refreshComBtn;
    
    protected JRadioButton oscilloscopePlotBtn;
    protected JRadioButton barPlotBtn;
    
    /**
     * Assigned only in main, after construction; switchPlot moves the listener through it.
     */
    static TouchDisplay Instance;
    
    /**
     * Each pass empties the queue into both plots, then sleeps 100 ms, which limits how often the
     * display refreshes. Axes are refit only after a pass that added points, so they stay put
     * while idle. An interrupt is printed and the loop continues. Queue items are cast to
     * TouchPoint, so only that type may be put on the queue.
     */
    public void run() {
        while(true) {
            boolean pointsAdded = false;
            try {
                // Drains everything queued since the last pass into both plots. Points are only
                // taken from the queue while not paused; paused, the loop ends and sleeps.
                while (!paused && !SystemQueue.isEmpty()) {
                    TouchPoint p = (TouchPoint)SystemQueue.get();
                    addPoint(p.getName(), p.getX(), p.getY());
                    pointsAdded = true;
                }
                if(pointsAdded) plot.fullZoomOut();
                Thread.sleep(100);
            } catch (InterruptedException e) {System.out.println(e);}
        }
    }
    
    /** Return the state of the variable paused
      * @return The variable paused.
   */
   public static boolean isPaused() {return paused;}

   /** Set the variable paused.
    * @param p The Boolean to set the variable paused.
   */
   protected static void setPause(boolean p) {paused=p;}

   /**
     * Runs the tool as a standalone application, with a frame.
     * Arguments are not used.
     */
    public static void main(String[] args) {
      // The library is loaded before the panel is built, because building the button row asks the
      // reader for the port list.
      ComRead.loadLibrary();
      JFrame f = new JFrame();
        
      TouchDisplay touchDisplay = new TouchDisplay
        (f,"MSP430 Touch Pro Tool", new TIMSPlotter("TouchPro Multi-Channel Graph"),new TIMSBarPlotter("Multi-Channel Real Time Graph"));

        // Instance is set only after the constructor returns; the radio buttons that use it
        // through switchPlot can be clicked only once the frame is shown at 1091.
        f.getContentPane().add(touchDisplay);
      Instance=touchDisplay;

      // Window listeners run before the default close operation, so _exit pauses, closes the port
      // and exits before EXIT_ON_CLOSE would act.
      f.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        f.addWindowListener(new WindowAdapter() {
            @Override
   public void windowClosing(WindowEvent evt) {
            touchDisplay._exit();
      }
        });
      // The frame is shown directly rather than through the panel's setVisible, so the step there
      // that matches the menu backgrounds is not run.
      f.setVisible(true);
    }

}
