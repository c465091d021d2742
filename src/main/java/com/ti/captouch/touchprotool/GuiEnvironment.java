package com.ti.captouch.touchprotool;

import com.ti.captouch.touchprotool.ptplot.StaticInfo;

import java.applet.Applet;

/** A diagnostic class for reporting information about the graphical
 *  user interface environment in which the application is operating.
 */
public class GuiEnvironment extends StaticInfo {
    /**
     * Adds nothing to StaticInfo, and the applet is passed through unchanged.
     */
    public GuiEnvironment(Applet applet) {
    	super(applet);
    }
}
