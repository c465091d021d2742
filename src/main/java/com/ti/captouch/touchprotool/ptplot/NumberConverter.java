package com.ti.captouch.touchprotool.ptplot;

/**
 * Number parsing that never throws: text that is null, empty or not a number gives 0.
 */
public class NumberConverter {

    /**
     * @param text the text to parse, surrounding spaces allowed
     * @return the integer, or 0 when the text holds none
     */
    public static int safeParseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * @param text the text to parse, surrounding spaces allowed
     * @return the number, or 0.0 when the text holds none
     */
    public static double safeParseDouble(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return 0.0;
        }
    }
}
