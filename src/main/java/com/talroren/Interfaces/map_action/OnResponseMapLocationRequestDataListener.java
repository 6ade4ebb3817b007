/*
 * Receives a map layer id plus numeric user and room ids.
 */
package com.talroren.Interfaces.map_action;

public interface OnResponseMapLocationRequestDataListener
{
    public void OnResponseMapLocationRequestData(String layerID, long userID, long roomID);
}
