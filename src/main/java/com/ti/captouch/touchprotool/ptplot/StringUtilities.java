package com.ti.captouch.touchprotool.ptplot;

/**
 * String helpers for the plot windows.
 */
public class StringUtilities {

    /**
     * @param name name of a system property
     * @return its value, or "" when it is not set (never null)
     */
    public static String getProperty(String name) {
        return System.getProperty(name, "");
    }
}
