/*
 * Callback that receives the sender SIP and horizontal and vertical scroll values as floats.
 */
package com.talroren.Interfaces.browser_action;

public interface OnResponseBrowserScrollDataListener {

	void OnResponseBrowserScrollData(String fromSIP, float scrollX, float scrollY);

}
