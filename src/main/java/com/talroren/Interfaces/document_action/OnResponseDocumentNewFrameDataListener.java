/*
 * Receives a layer id with new left, top, right and bottom frame edges.
 */
package com.talroren.Interfaces.document_action;

public interface OnResponseDocumentNewFrameDataListener
{
    public void OnResponseDocumentNewFrameData(String layerID, float fNewLeft, float fNewTop, float fNewRight, float fNewBottom);
}
