package com.talroren.Interfaces;

/**
 * Listener close dialog or popup
 */
public interface OnCloseListener {

	/**
	 * No argument names the dialog or popup; the implementer keeps its own reference.
	 */
	void onClose();
}
