/*
 * Callback that receives only the sender's SIP string for a browser un-minimize.
 */
package com.talroren.Interfaces.browser_action;

public interface OnResponseBrowserUnMinimizeListener {

	void OnResponseBrowserUnMinimize(String fromSIP);

}
