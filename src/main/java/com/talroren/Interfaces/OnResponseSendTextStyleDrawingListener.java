/*
 * Callback that receives a RequestSendDrawing typed to TextStyle, the text counterpart of the
 * shape listener.
 */
package com.talroren.Interfaces;

import whiteboard.message.model.TextStyle;
import whiteboard.message.request.RequestSendDrawing;

public interface OnResponseSendTextStyleDrawingListener {

	void onResponseSendTextStyleDrawing(RequestSendDrawing<TextStyle> data);

}
