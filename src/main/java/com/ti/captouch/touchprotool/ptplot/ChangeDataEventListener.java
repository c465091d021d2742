package com.ti.captouch.touchprotool.ptplot;

import java.util.EventListener;

/**
 * Listener that plots keep for changes of their data.
 */
public interface ChangeDataEventListener extends EventListener {
}
