/*
 * Callback that receives the sender and receiver SIP strings of a new-board request.
 */
package com.talroren.Interfaces;

public interface OnRequestNewBoardListener {

	void onRequestNewBoard(String fromSIP, String toSIP);

}
