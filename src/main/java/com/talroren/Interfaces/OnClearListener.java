package com.talroren.Interfaces;

/**
 * Listener clear image
 */
public interface OnClearListener {

	/**
	 * No arguments are passed; the implementer must already hold what it clears.
	 */
	void onClear();
}
