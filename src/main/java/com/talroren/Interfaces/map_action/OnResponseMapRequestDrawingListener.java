/*
 * Receives a map layer id, request type, element id, and left and top.
 */
package com.talroren.Interfaces.map_action;

public interface OnResponseMapRequestDrawingListener
{
    public void OnResponseMapRequestDrawing(String layerID, int iRequestType,  String szElementID, float left, float top);
}
