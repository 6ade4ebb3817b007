/*
 * Receives a layer id, request type, element id, and left and top floats.
 */
package com.talroren.Interfaces.document_action;

public interface OnResponseDocumentRequestDrawingListener
{
    public void OnResponseDocumentRequestDrawing(String layerID, int iRequestType,  String szElementID, float left, float top);
}
