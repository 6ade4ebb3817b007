package com.talroren.Interfaces;

/**
 * Listener color selected
 */
public interface OnColorSelectedListener {

	/**
	 * The color arrives as an int; this interface sets no range on it.
	 */
	void onColorSelected(int color);
}
