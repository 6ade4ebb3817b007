/*
 * Takes a document layer id and an integer status for full-screen responses.
 */
package com.talroren.Interfaces.document_action;

public interface OnResponseDocumentFullScreenListener
{
    public void OnResponseDocumentFullScreen(String szLayerID, int iStatus);
}
