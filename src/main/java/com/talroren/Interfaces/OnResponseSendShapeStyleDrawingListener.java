/*
 * Callback that receives a RequestSendDrawing typed to ShapeStyle, the shape counterpart of the
 * picture listener.
 */
package com.talroren.Interfaces;

import whiteboard.message.model.ShapeStyle;
import whiteboard.message.request.RequestSendDrawing;

public interface OnResponseSendShapeStyleDrawingListener {

	void onResponseSendShapeStyleDrawing(RequestSendDrawing<ShapeStyle> data);

}
