package com.ti.captouch.touchprotool.ptplot;

import java.util.EventObject;

/**
 * What the cursor is over: X and Y in the axes' formats, DX and DY from the last clicked spot, and
 * the nearest shown point with its set.
 */
public class DataInfoEvent extends EventObject {
    private static final long serialVersionUID = 1L;
    private String x, y, dx, dy;
    private PlotPoint point;
    private int signalNum;

    public DataInfoEvent(Object source, String x, String y, String dx, String dy,
            PlotPoint point, int signalNum) {
        super(source);
        this.x = x;
        this.y = y;
        this.dx = dx;
        this.dy = dy;
        this.point = point;
        this.signalNum = signalNum;
    }

    public String getXValue() {
        return x;
    }

    public String getYValue() {
        return y;
    }

    public String getDXValue() {
        return dx;
    }

    public String getDYValue() {
        return dy;
    }

    /** @return the nearest shown point, or null when no point is shown */
    public PlotPoint getPlotPoint() {
        return point;
    }

    /** @return the set of the nearest point */
    public int getSignalNum() {
        return signalNum;
    }
}
