/*
 * Callback taking the layer id string for a map close response.
 */
package com.talroren.Interfaces.map_action;

public interface OnResponseMapCloseDataListener
{
    public void OnResponseMapCloseData(String szLayerID);
}
