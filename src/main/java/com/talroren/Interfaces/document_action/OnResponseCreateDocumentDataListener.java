/*
 * Receives a RequestSendDrawing typed with CreateObjectStyle for a document creation response.
 */
package com.talroren.Interfaces.document_action;

import whiteboard.message.model.CreateObjectStyle;
import whiteboard.message.request.RequestSendDrawing;

public interface OnResponseCreateDocumentDataListener
{
    public void OnResponseCreateDocumentData(RequestSendDrawing<CreateObjectStyle> requestData);
}
