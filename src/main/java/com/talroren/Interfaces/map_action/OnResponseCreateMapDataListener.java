/*
 * Receives a RequestSendDrawing typed with CreateObjectStyle for a map creation response.
 */
package com.talroren.Interfaces.map_action;

import whiteboard.message.model.CreateObjectStyle;
import whiteboard.message.request.RequestSendDrawing;

public interface OnResponseCreateMapDataListener
{
    public void OnResponseCreateMapData(RequestSendDrawing<CreateObjectStyle> requestData);
}
