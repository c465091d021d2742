package com.ti.captouch.touchprotool.ptplot;

import java.util.EventListener;

/**
 * Receives the cursor readout of a plot whose measuring is active.
 */
public interface DataInfoEventListener extends EventListener {
    public void dataInfoEvent(DataInfoEvent event);
}
