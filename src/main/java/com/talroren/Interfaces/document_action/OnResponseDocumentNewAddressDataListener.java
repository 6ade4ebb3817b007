/*
 * Receives a layer id, page x and y, zoom, total width and a page name.
 */
package com.talroren.Interfaces.document_action;

public interface OnResponseDocumentNewAddressDataListener
{
    public void OnResponseDocumentNewAddressData(String layerID, float fpage_x, float fpage_y, float fzoom, float fTotalWidth, String szPageName);
}
