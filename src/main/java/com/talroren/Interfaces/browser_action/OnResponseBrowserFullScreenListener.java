/*
 * Callback that receives the sender's SIP string and an int drawing id for full screen.
 */
package com.talroren.Interfaces.browser_action;

public interface OnResponseBrowserFullScreenListener {

	void OnResponseBrowserFullScreen(String fromSIP, int drawingId);

}
