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
		setPressedIcon(imgUnactive);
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
			setPressedIcon(unselectedIcon);
			repaint();
		} else {
			setSelectedIcon(selectedIcon);
			repaint();
		}
	}

	/**
	 * This overload only reassigns selectedIcon and does not change the button's pressed icon.
	 */
	public void setPressedIcon(ImageIcon imgUnpush) {
		this.selectedIcon = imgUnpush;
	}

	public ImageToggleButton(String imgPushCheck,
			String imgUnselected) {
		this(new ImageIcon(imgPushCheck), new ImageIcon(imgUnselected));
	}
	
	public static void main(String args[]) {
		return;
	}
	
}
