/*
 * Callback receiving a layer id with new left and top scroll values.
 */
package com.talroren.Interfaces.document_action;

public interface OnResponseDocumentScrollDataListener
{
    public void OnResponseDocumentScrollData(String layerID, float fleft, float ftop);
}
