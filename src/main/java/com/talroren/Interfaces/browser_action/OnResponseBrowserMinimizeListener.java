/*
 * Callback that receives only the sender's SIP string for a browser minimize.
 */
package com.talroren.Interfaces.browser_action;

public interface OnResponseBrowserMinimizeListener {

	void OnResponseBrowserMinimize(String fromSIP);

}
