package com.talroren.Interfaces;

import whiteboard.message.model.FreeStyle;
import whiteboard.message.request.RequestSendDrawing;

/**
 * Listener when receive send free style message
 */
public interface OnResponseSendFreeStyleDrawingListener {

	/**
	 * Receives the whole RequestSendDrawing typed to FreeStyle, not just the style.
	 */
	void OnResponseSendFreeStyleDrawing(RequestSendDrawing<FreeStyle> data);
}
