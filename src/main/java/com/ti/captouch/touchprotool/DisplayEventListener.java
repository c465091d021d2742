package com.ti.captouch.touchprotool;

import java.util.EventListener;

/**
 * Interface for plotter display listeners to implement.
 */
public interface DisplayEventListener extends EventListener {
	  /**
	   * Handle a state change in a display widget.
	   * @param event The object representing the change.
	   */
	  public void displayEvent(DisplayEvent event);
}
