/*
 * Callback that receives the sender SIP, width, height and two aspect values as floats.
 */
package com.talroren.Interfaces.browser_action;

public interface OnResponseBrowserNewFrameDataListener {

	void OnResponseBrowserNewFrameData(String fromSIP, float width, float height, float aspectX,
			float aspectY);

}
