/*
 * Callback taking the layer id string for a map un-minimize response.
 */
package com.talroren.Interfaces.map_action;

public interface OnResponseMapUnMinimizeListener
{
    public void OnResponseMapUnMinimize(String szLayerID);
}
