package com.ti.captouch.touchprotool;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JToggleButton;
import javax.swing.border.Border;

class ImageToggleButton extends JToggleButton {

	public ImageToggleButton() {
		super();
	}

	protected Border raisedbevel = BorderFactory.createRaisedBevelBorder();
	protected Border loweredbevel = BorderFactory.createLoweredBevelBorder();

	public ImageToggleButton(ImageIcon imgActive, ImageIcon imgUnactive) {
		super(imgActive);
		selectedIcon = imgActive;
		unselectedIcon = imgUnactive;
		// After this call, selectedIcon holds imgUnactive, which setSelected(true) then shows.
		storeSelectedIcon(imgUnactive);
		setSelectedIcon(imgUnactive);
		setIcon(imgActive);
	}

	private ImageIcon selectedIcon, unselectedIcon;
	private static final long serialVersionUID = 4138611018433770890L;

	@Override
	public void setSelected(boolean b) {
		super.setSelected(b);
		// Selecting sets the icon Swing shows while selected, not the normal one, so deselecting
		// shows the normal icon again. Deselecting changes only the stored field.
		if (!b) {
			storeSelectedIcon(unselectedIcon);
			repaint();
		} else {
			setSelectedIcon(selectedIcon);
			repaint();
		}
	}

	/**
	 * Only reassigns selectedIcon; the button's own icons stay as they are.
	 */
	public void storeSelectedIcon(ImageIcon icon) {
		this.selectedIcon = icon;
	}

	public ImageToggleButton(String imgPushCheck,
			String imgUnselected) {
		this(new ImageIcon(imgPushCheck), new ImageIcon(imgUnselected));
	}
	
	public static void main(String args[]) {
		return;
	}
	
}
