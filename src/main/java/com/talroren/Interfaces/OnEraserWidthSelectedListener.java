package com.talroren.Interfaces;

/**
 * Listener request eraser width selected
 */
public interface OnEraserWidthSelectedListener {

	/**
	 * Width is a float, so fractional eraser sizes can be passed.
	 */
	void onEraserWidthSelected(float eraserWidth);
}
