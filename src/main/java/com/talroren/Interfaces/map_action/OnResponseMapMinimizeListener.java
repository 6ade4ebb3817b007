/*
 * Callback taking the layer id string for a map minimize response.
 */
package com.talroren.Interfaces.map_action;

public interface OnResponseMapMinimizeListener
{
    public void OnResponseMapMinimize(String szLayerID);
}
