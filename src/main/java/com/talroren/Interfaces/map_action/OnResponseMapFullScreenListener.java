/*
 * Takes a map layer id and an integer full-screen status value.
 */
package com.talroren.Interfaces.map_action;

public interface OnResponseMapFullScreenListener
{
    public void OnResponseMapFullScreen(String szLayerID, int iStatus);
}
