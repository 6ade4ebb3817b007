/*
 * Callback that receives the sender SIP, an int isInitial flag, an image path and two float sizes.
 */
package com.talroren.Interfaces.browser_action;

public interface OnResponseBrowserRequestDrawingListener {

	void OnResponseBrowserRequestDrawing(String fromSIP, int isInitial, String imagePath,
			float widthScreen, float heightImage);

}
