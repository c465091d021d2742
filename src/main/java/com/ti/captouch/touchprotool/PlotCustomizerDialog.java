package com.ti.captouch.touchprotool;

import com.ti.captouch.touchprotool.ptplot.StaticInfo;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Enumeration;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * 
 * @ingroup touchprotool
 * <p>
 * <B>Description:</B><br>
 * This class creates a simple dialog box for customizing Plot component.
 */

public class PlotCustomizerDialog extends JDialog implements WindowListener {
    private static final long serialVersionUID = 3565405623981596816L;
    PlotCustomizer pc;
    /**
     * These flags are static, so every dialog shares them and the last Apply or Cancel decides
     * their values.
     */
    private static boolean chgApply = false;
    private static boolean chgXtitle = false;
    private static boolean chgYtitle = false;
    /**
     * constructor
     * @param parent owner frame
     * @param pc customizer panel shown in the dialog
     * @param modal whether the dialog is modal
     */
    public PlotCustomizerDialog(JFrame parent, PlotCustomizer pc, boolean modal)
    {
        super(parent, "Plot Customizer", modal);
        addWindowListener(this);
        setSize(650, 500);
        if (parent != null) {
            // getLocationOnScreen throws if the owner is not showing, so a non-null parent must
            // already be on screen.
            Point xy_loc = parent.getLocationOnScreen();
            
            getContentPane().setLocation(xy_loc.x+50, xy_loc.y+60);
        }
        getContentPane().setLayout(new BorderLayout());
        
        this.pc = pc;
        
        getContentPane().add("Center", pc);
        
        // init builds the tabs and writes the three font keys into pc's edited set, so pc must not
        // have been initialised before.
        pc.init();

        //add Apply and Cancel buttons
        JPanel p = new JPanel();
        p.setLayout(new GridLayout(1, 2));
        getContentPane().add("South", p);

        JButton ok = new JButton("Apply");
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                apply();
            }
        });

        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancel();
            }
        });
        p.add(ok);
        p.add(cancel);

        // Runs after setSize so centring uses 650x500: an owner at (100,100) sized 1050x700 puts
        // the dialog at (300,200). A smaller owner gives a negative offset and the dialog extends
        // past the owner's top-left corner.
        setDialogLocation();
    }
    
    /** 
     * This method centers the dialog over its parent
     */
    public void setDialogLocation() {
        StaticInfo.debug("PlotCustomizerDialog.setDialogLocation");
        Container parent = getParent();
        // With no owner, or one not showing, the location is left unchanged.
        if ( (parent == null) || (! parent.isShowing()) )
            return;
        else {
            Point xy_loc = parent.getLocation();
            StaticInfo.debug("PlotCustomizerDialog.constructor xy_loc.x= "+xy_loc.x+" xy_loc.y= "+xy_loc.y, 4);
            Dimension d_dim = parent.getSize();
            Dimension f_dim = getSize();
            xy_loc.translate( (d_dim.width - f_dim.width)/2, (d_dim.height - f_dim.height)/2 );
            StaticInfo.debug("PlotCustomizerDialog.constructor new xy_loc.x= "+xy_loc.x+" xy_loc.y= "+xy_loc.y, 4);
            setLocation(xy_loc);
        }
    
    }

    /**
     *  This is called when Apply is pressed.
     */
    public void apply()
    {
        StaticInfo.debug("PlotCustomizerDialog: apply");
        // This is the panel's live edited set; every entry is copied into the original set, so
        // keys are added or overwritten but never removed.
        Properties p = pc.getNewProps();  //new properties from PlotCustomizer
        // The flags are set before the copy, and the title flags come from the panel.
        setChgApply(true);
        setChgYtitle( pc.getChgYTitle() );
        setChgXtitle( pc.getChgXTitle() );
        //now set properties from p
        Enumeration displayList = p.propertyNames();
        while (displayList.hasMoreElements()) {
            String name = (String)displayList.nextElement();
            if (name.equalsIgnoreCase("signalAvailList")) {
                Properties pl = ((Properties)p.get(name)); 
                pc.put(name, pl);
            } else {
                String value = p.getProperty(name);
                StaticInfo.debug("name= "+name+"  value= "+value);
                pc.put(name, value);
            }
        }

        // Disposed only after the copy, so the original set holds the edits once the dialog
        // closes.
        this.dispose();
    }

    /**
     *  This is called when Cancel is pressed.
     */
    public void cancel()
    {
        StaticInfo.debug("PlotCustomizerDialog: cancel");
        // Edits stay in the panel's edited set and are never copied to the original set.
        setChgApply(false);
        this.dispose();
    }

    /**
     * @param e WindowEvent
     */
    public void windowActivated(WindowEvent e) {
    }

    /**
     * @param e WindowEvent
     */
    public void windowClosed(WindowEvent e) {
    }

    /**
     * @param e WindowEvent
     */
    public void windowClosing(WindowEvent e) {
        // Closing the window is handled like Cancel.
        cancel();
    }

    /**
     * @param e WindowEvent
     */
    public void windowDeactivated(WindowEvent e) {
    }

    /**
     * @param e WindowEvent
     */
    public void windowDeiconified(WindowEvent e) {
    }

    /**
     * @param e WindowEvent
     */
    public void windowIconified(WindowEvent e) {
    }

    /**
     * @param e WindowEvent
     */
    public void windowOpened(WindowEvent e)  {
    }
    
    public static void main (String[] args)
    {
        // System properties become defaults; propertyNames walks them too, so the panel copies
        // every system property into its edited set and Apply writes them into p itself.
        Properties p = new Properties(System.getProperties());
        p.put("legendFont", "helvetica-ITALIC-13");
        p.put("labelFont", "helvetica-ITALIC-10");
        p.put("titleFont", "helvetica-ITALIC-8");
        PlotCustomizer pc = new PlotCustomizer(p);
        // With a null owner setDialogLocation leaves the position as is; false makes the dialog
        // non-modal.
        PlotCustomizerDialog plotCustDialog = new PlotCustomizerDialog (null, pc, false);
        
        plotCustDialog.setVisible(true);
    
    }

    /**
     * @return the chgApply
     */
    public static boolean isChgApply() {
        return chgApply;
    }

    /**
     * @param chgApply the chgApply to set
     */
    public static void setChgApply(boolean chgApply) {
        PlotCustomizerDialog.chgApply = chgApply;
    }

    /**
     * @return the chgXtitle
     */
    public static boolean isChgXtitle() {
        return chgXtitle;
    }

    /**
     * @param chgXtitle the chgXtitle to set
     */
    public static void setChgXtitle(boolean chgXtitle) {
        PlotCustomizerDialog.chgXtitle = chgXtitle;
    }

    /**
     * @return the chgYtitle
     */
    public static boolean isChgYtitle() {
        return chgYtitle;
    }

    /**
     * @param chgYtitle the chgYtitle to set
     */
    public static void setChgYtitle(boolean chgYtitle) {
        PlotCustomizerDialog.chgYtitle = chgYtitle;
    }

}
