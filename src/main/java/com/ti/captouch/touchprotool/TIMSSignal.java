/*
 * Pairs a signal's data-set index, name, alias, trace color and start time with a checkbox and an
 * alias text field. Toggling the checkbox calls publishEvent, which wraps the checkbox in a
 * DisplayEvent and delivers it to every registered listener. Listeners are stored in a shared
 * Vector, and publishEvent casts each one to DisplayEventListener, so only such objects may be
 * registered.
 */
package com.ti.captouch.touchprotool;

import com.ti.captouch.touchprotool.ptplot.StaticInfo;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

/**
 * Signal is a TI specific wrapper/abstraction for
 * the signals labeled in the main MSP gui. They
 * contain the name of the signal, the color the
 * corresponding trace, and the corresponding
 * checkbox (which is on/off).
 */


public class TIMSSignal {

	int dataset;
	String name;
	String aliasName;
	JCheckBox ck;
	JTextField aliasTxtBox;

	Vector listeners;


	boolean newCurve;

    // new signal object needs to track what time it got started at
    double startTime =0.0;

	public Color color;

	public TIMSSignal (int dataset, String name, String aliasName, Color color, double startTime) {

		this.dataset = dataset;
		this.name = name;
		this.aliasName = aliasName;
        this.startTime = startTime;
		this.color = color;

		// The checkbox is labeled with the raw name, while the alias goes only into the text
		// field.
		ck = new JCheckBox(name);

		aliasTxtBox =  new JTextField(10);
		aliasTxtBox.setText(aliasName);

		listeners = new Vector();

		ItemListener l = new ItemListener() {

				public void itemStateChanged(ItemEvent e) {

					// Any state change, checking or unchecking, publishes the same kind of event;
					// listeners must read the checkbox to tell which.
					publishEvent(ck);

				}
			};

		ck.addItemListener(l);
		newCurve = true;

	}

	public String getName() {
		return name;
	}

	public void setAliasName(String a) {
		// Only the stored alias changes; the text field keeps whatever text it already shows.
		aliasName = a;
	}

	public String getAliasName() {
		return aliasName;
	}

	public int getDataSet() {
		return dataset;
	}

    public double getStartTime() {
        return startTime;
    }

    // allows the signal's startTime to be modified
    public void setStartTime(double newStartTime) {
        startTime = newStartTime;
    }


	public boolean newCurve() {
		return newCurve;
	}

	public void newCurve(boolean v) {
		newCurve = v;
	}

	public Color getColor() {
		return color;
	}

	public JCheckBox getCheckbox() {
		return ck;
	}



    public void addDisplayEventListener(GenericPlotter plotter) {

        StaticInfo.debug("Adding " + plotter);
        // The contains check keeps a plotter from being registered twice, so it gets one event per
        // toggle.
        if(!listeners.contains(plotter))
            listeners.addElement(plotter);
    }

    public void removeDisplayEventListener(DisplayEventListener plotter) {
        StaticInfo.debug("Removing " + plotter);
        if(listeners.contains(plotter)) {
            StaticInfo.debug("Found " + plotter);
            StaticInfo.debug("");
            listeners.removeElement(plotter);
        }
    }

    public void dumpListeners() {
        int i;
        for(i=0; i < listeners.size(); i++) {
            DisplayEventListener l = (DisplayEventListener)listeners.elementAt(i);
            StaticInfo.debug("Listener[" + i + "]=" + l, 4);
        }
    }

    public void publishEvent(Component compSrc)
    {
        // A null source publishes nothing.
        if( (compSrc) != null ){

            // Create the event
            DisplayEvent e = new DisplayEvent(this, compSrc);

            // Get a snapshot of the current listeners
            Vector targets;
            synchronized(this) {
                // Delivery iterates over a copy, so a listener that adds or removes listeners
                // while handling the event does not change the loop.
                targets = (Vector) listeners.clone();

            }

            int numTargets = targets.size();
            int i;
            for (i = 0; i < numTargets; i++) {
                DisplayEventListener listener =( DisplayEventListener) targets.elementAt(i);
              listener.displayEvent(e);
            }




        }

    }

 	public void dispose() {
        if(!listeners.isEmpty()) {
            int i;
            for(i=0; i< listeners.size(); i++) {
                removeDisplayEventListener( (DisplayEventListener) listeners.elementAt(i));
            }
            listeners.removeAllElements();
        }
        // With listeners set to null, addDisplayEventListener, publishEvent and dumpListeners must
        // not be called after dispose.
        listeners = null;

		color  = null;
		ck = null;

	}

}
