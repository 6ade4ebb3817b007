package com.talroren.Interfaces;

/**
 * Listener redo response event
 */
public interface OnResponseRedoListener {

	/**
	 * Only fromSIP is passed; no step count or target accompanies the redo.
	 */
	void OnResponseRedo(String fromSIP);
}
