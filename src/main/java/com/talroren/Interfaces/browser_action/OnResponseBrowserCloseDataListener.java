/*
 * Callback that receives only the sender's SIP string for closing browser data.
 */
package com.talroren.Interfaces.browser_action;

public interface OnResponseBrowserCloseDataListener {

	void OnResponseBrowserCloseData(String fromSIP);

}
