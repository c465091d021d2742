package com.ti.captouch.touchprotool.ptplot;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * One axis of a Plot: the shown range, the manual range, whether the axis fits the data, the
 * extent of the shown data, and the format of its tick labels.
 */
public class Scale {
    /** Shown range in data units. */
    double min = 0, max = 1;
    /** Manual range, used when the range type is not auto. */
    double manMin = 0, manMax = 1;
    /** True fits the axis to the data. */
    boolean auto = true;
    /** Extent of the shown data; NaN while unknown. */
    double dataMin = Double.NaN, dataMax = Double.NaN;
    private String format = "Normal";
    private String[] textValues = new String[0];
    private SimpleDateFormat userFormat = new SimpleDateFormat("HH:mm");

    public void setMin(double min) {
        this.min = min;
    }

    public void setMax(double max) {
        this.max = max;
    }

    public void setManMin(double manMin) {
        this.manMin = manMin;
    }

    public void setManMax(double manMax) {
        this.manMax = manMax;
    }

    public double getManMax() {
        return manMax;
    }

    /**
     * @param auto true fits the axis to the data, false uses the manual range
     */
    public void setRangeType(boolean auto) {
        this.auto = auto;
    }

    /**
     * @param format Normal, Scientific, Time, Date, DateAndTime, User_Defined or USER_TEXT,
     *        in any case
     */
    public void setScaleFormat(String format) {
        this.format = format;
    }

    String getScaleFormat() {
        return format;
    }

    /**
     * @param values the labels that stand at 0, 1, 2, ... in the USER_TEXT format
     */
    public void setTextScaleValues(String[] values) {
        textValues = values;
    }

    public String[] getTextScaleValues() {
        return textValues;
    }

    void setUserDefined(SimpleDateFormat userFormat) {
        this.userFormat = userFormat;
    }

    /** An auto axis widens to take in the value. */
    void include(double value) {
        if (auto) {
            min = Math.min(min, value);
            max = Math.max(max, value);
        }
    }

    /**
     * Shows the data's extent on an auto axis (the range stays while it is unknown), else the
     * manual range moved by start.
     */
    void showAll(double start) {
        if (!auto) {
            fit(start + manMin, start + manMax);
        } else if (!Double.isNaN(dataMin)) {
            fit(dataMin, dataMax);
        }
    }

    /** Shows lo to hi; an empty range is widened by one on each side. */
    void fit(double lo, double hi) {
        if (lo == hi) {
            lo -= 1;
            hi += 1;
        }
        min = lo;
        max = hi;
    }

    /**
     * @return the value as a label in this axis's format
     */
    String format(double value) {
        String f = format.toLowerCase();
        if (f.equals("scientific")) {
            return new DecimalFormat("0.###E0").format(value);
        } else if (f.equals("time")) {
            return new SimpleDateFormat("HH:mm:ss").format(new Date((long) value));
        } else if (f.equals("date")) {
            return new SimpleDateFormat("yyyy-MM-dd").format(new Date((long) value));
        } else if (f.equals("dateandtime")) {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date((long) value));
        } else if (f.equals("user_defined")) {
            return userFormat.format(new Date((long) value));
        } else if (f.equals("user_text")) {
            long i = Math.round(value);
            if (i == value && i >= 0 && i < textValues.length && textValues[(int) i] != null) {
                return textValues[(int) i];
            }
            return "";
        }
        return new DecimalFormat("0.####").format(value);
    }

    /**
     * @param pixels length of the axis on screen
     * @return the tick positions within the shown range: every label's index in USER_TEXT,
     *         else steps of 1, 2 or 5 times a power of ten, about 80 pixels apart
     */
    Vector ticks(int pixels) {
        Vector ticks = new Vector();
        if (format.equalsIgnoreCase("USER_TEXT")) {
            for (long i = Math.max(0, (long) Math.ceil(min)); i <= max && i < textValues.length; i++) {
                ticks.addElement(Double.valueOf(i));
            }
            return ticks;
        }
        double span = max - min;
        if (!(span > 0) || Double.isInfinite(span)) {
            ticks.addElement(Double.valueOf(min));
            return ticks;
        }
        double raw = span / Math.max(2, pixels / 80);
        double mag = Math.pow(10, Math.floor(Math.log10(raw)));
        double r = raw / mag;
        double step = mag * (r <= 1 ? 1 : r <= 2 ? 2 : r <= 5 ? 5 : 10);
        for (double t = Math.ceil(min / step) * step; t <= max + step * 1e-9; t += step) {
            // snap values such as 0.30000000000000004 to the step
            ticks.addElement(Double.valueOf(Math.round(t / step) * step));
        }
        return ticks;
    }
}
