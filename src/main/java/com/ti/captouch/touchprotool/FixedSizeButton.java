/*
 * A Swing button that caps its maximum size at 100 by 40 pixels, so layouts honoring maximum sizes
 * cannot stretch it.
 */
package com.ti.captouch.touchprotool;

import java.awt.Dimension;

import javax.swing.JButton;

public class FixedSizeButton extends JButton{
	private static final long serialVersionUID = 5685101956115410024L;
		
		public FixedSizeButton() {
	        setMaximumSize(new Dimension(100,40));
	    }
		
		public static void main(String args[]) {
			return;
		}
}
