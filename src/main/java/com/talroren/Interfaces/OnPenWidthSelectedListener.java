package com.talroren.Interfaces;

/**
 * Listener pen width selected
 */
public interface OnPenWidthSelectedListener {

	/**
	 * Width is a float, matching the eraser width callback in this package.
	 */
	void onPenWidthSelected(float penWidth);
}
