package com.talroren.Interfaces;

/**
 * Listener request new board
 */
public interface OnNewBoardListener {

	/**
	 * Takes no arguments; any board state must come from the implementer.
	 */
	void onNewBoard();
}
