package com.ti.captouch.touchprotool.ptplot;

/**
 * One point of a data set: x is the time, y the value.
 */
public class PlotPoint {
    /** Time value (X). */
    public double x;
    /** Value (Y). */
    public double y;
    /** True when a line joins this point to the previous point of its set. */
    boolean connected;
    Object additionalInfo;
    String sigName;

    public PlotPoint(double x, double y, boolean connected) {
        this(x, y, connected, null, null);
    }

    public PlotPoint(double x, double y, boolean connected, Object extra, String sigName) {
        this.x = x;
        this.y = y;
        this.connected = connected;
        this.additionalInfo = extra;
        this.sigName = sigName;
    }

    public double getTimeValue() {
        return x;
    }

    public void setTimeValue(double x) {
        this.x = x;
    }

    public double getXValue() {
        return x;
    }

    public double getValue() {
        return y;
    }

    public void setValue(double y) {
        this.y = y;
    }

    public double getYValue() {
        return y;
    }

    public String getSigName() {
        return sigName;
    }

    public void setSigName(String sigName) {
        this.sigName = sigName;
    }

    public void setConnValue(boolean connected) {
        this.connected = connected;
    }

    public void setAdditionalInfo(Object extra) {
        additionalInfo = extra;
    }
}
