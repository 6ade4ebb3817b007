/*
 * Callback taking the layer id string for a document close response.
 */
package com.talroren.Interfaces.document_action;

public interface OnResponseDocumentCloseDataListener
{
    public void OnResponseDocumentCloseData(String szLayerID);
}
