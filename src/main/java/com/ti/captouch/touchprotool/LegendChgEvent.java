/*
 * Carries a status string and a vector of data points from a source object; the constructor keeps
 * the passed vector reference itself, which getDataPoints then returns.
 */
package com.ti.captouch.touchprotool;

import java.util.EventObject;
import java.util.Vector;

public class LegendChgEvent extends EventObject
{
	private static final long serialVersionUID = 752293408880880446L;
	protected String status;
	protected Vector dataPoints;

	public LegendChgEvent(Object source, Vector points, String status)
	{
		super(source);
		dataPoints=points;
		this.status=status;
	}
	
	public String getStatus()
	{
		return status;
	}

	public Vector getDataPoints()
	{
		return dataPoints;
	}
}
