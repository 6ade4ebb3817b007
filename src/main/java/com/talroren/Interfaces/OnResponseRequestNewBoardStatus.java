/*
 * Callback that receives the sender's SIP string for a new-board request status.
 */
package com.talroren.Interfaces;

public interface OnResponseRequestNewBoardStatus {

	void onResponseRequestNewBoardStatus(String fromSIP);

}
