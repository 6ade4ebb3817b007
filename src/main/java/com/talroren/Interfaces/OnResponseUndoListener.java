package com.talroren.Interfaces;

/**
 * Listener undo event
 */
public interface OnResponseUndoListener {

	/**
	 * Only fromSIP is passed; the undo carries no target or count.
	 */
	void OnResponseUndo(String fromSIP);
}
