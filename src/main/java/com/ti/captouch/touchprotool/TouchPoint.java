package com.ti.captouch.touchprotool;

/**
 * One channel value of a received frame, queued by ComRead for the display thread.
 */
public class TouchPoint {
    private long time;
    private int value;
    private String name;

    /**
     * @param time frame count since the port was opened (X)
     * @param value the channel's 16-bit value (Y)
     * @param name the channel name, "1" for the first channel
     */
    public TouchPoint(long time, int value, String name) {
        this.time = time;
        this.value = value;
        this.name = name;
    }

    public long getX() {
        return time;
    }

    public int getY() {
        return value;
    }

    public String getName() {
        return name;
    }
}
