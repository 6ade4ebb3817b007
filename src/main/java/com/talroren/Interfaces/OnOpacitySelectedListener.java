package com.talroren.Interfaces;

/**
 * Listener request opacity selected
 */
public interface OnOpacitySelectedListener {

	/**
	 * Opacity arrives as an int; this interface enforces no range on it.
	 */
	void onOpacitySelected(int opacity);
}
