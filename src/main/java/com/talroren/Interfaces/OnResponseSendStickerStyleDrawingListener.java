/*
 * Callback that receives a RequestSendDrawing with a StickerStyle payload, parallel to the
 * picture, shape and text listeners.
 */
package com.talroren.Interfaces;

import whiteboard.message.model.StickerStyle;
import whiteboard.message.request.RequestSendDrawing;

public interface OnResponseSendStickerStyleDrawingListener {

	void onResponseSendStickerStyleDrawing(RequestSendDrawing<StickerStyle> data);

}
