/*
 * Callback taking the layer id string for a document minimize response.
 */
package com.talroren.Interfaces.document_action;

public interface OnResponseDocumentMinimizeListener
{
    public void OnResponseDocumentMinimize(String szLayerID);
}
