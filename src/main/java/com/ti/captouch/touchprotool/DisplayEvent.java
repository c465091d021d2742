package com.ti.captouch.touchprotool;

import java.awt.Component;
import java.util.EventObject;

/**
 * Event to capture display state changes, available to all components.
 */
public class DisplayEvent extends EventObject {
	private static final long serialVersionUID = 7610667081368469253L;
	/**
	 * The component whose state changed, which may differ from the event source.
	 */
	protected Component comp;

	/**
	 * Constructor.
	 * 
	 * @param source    Source object of event.
	 * @param comp      Component containing the state.
	 */
	public DisplayEvent (Object source, Component comp) {
		super(source);
		this.comp = comp;
	}
	
	/**
	 * Return the component that was modified.
	 */
	public Component getComponent() {
		return comp;
	}
}
