/*
 * Callback that receives the sender SIP, width, height, two aspect values and a URL string.
 */
package com.talroren.Interfaces.browser_action;

public interface OnResponseBrowserNewAddressDataListener {

	void OnResponseBrowserNewAddressData(String fromSIP, float width, float height, float aspectX, float aspectY,
			String url);

}
