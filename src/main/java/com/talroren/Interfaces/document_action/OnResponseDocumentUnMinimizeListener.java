/*
 * Callback taking the layer id string for a document un-minimize response.
 */
package com.talroren.Interfaces.document_action;

public interface OnResponseDocumentUnMinimizeListener
{
    public void OnResponseDocumentUnMinimize(String szLayerID);
}
