/*
 * Callback that receives a RequestSendDrawing whose payload is a CreateObjectStyle, in the same
 * form as the drawing listeners.
 */
package com.talroren.Interfaces.browser_action;

import whiteboard.message.model.CreateObjectStyle;
import whiteboard.message.request.RequestSendDrawing;

public interface OnResponseCreateBrowserDataListener {

	void OnResponseCreateBrowserData(RequestSendDrawing<CreateObjectStyle> data);

}
