/*
 * Callback that receives a RequestSendDrawing with a PictureStyle payload, matching the shape,
 * sticker and text listeners.
 */
package com.talroren.Interfaces;

import whiteboard.message.model.PictureStyle;
import whiteboard.message.request.RequestSendDrawing;

public interface OnResponseSendPictureStyleDrawingListener {

	void OnResponseSendPictureStyleDrawing(RequestSendDrawing<PictureStyle> data);

}
