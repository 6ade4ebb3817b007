/*
 * Receives a map layer id with new left, top, right and bottom edges.
 */
package com.talroren.Interfaces.map_action;

public interface OnResponseMapNewFrameDataListener
{
    public void OnResponseMapNewFrameData(String layerID, float fNewLeft, float fNewTop, float fNewRight, float fNewBottom);
}
