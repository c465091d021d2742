/*
 * Listener with one method, legendEvent, which receives a LegendChgEvent.
 */
package com.ti.captouch.touchprotool;

import java.util.EventListener;

public interface LegendChgEventListener extends EventListener
{
	public void legendEvent(LegendChgEvent event);
}
