/*
 * Receives layer, user and room ids, a success flag, and float latitude and longitude.
 */
package com.talroren.Interfaces.map_action;

public interface OnResponseMapSendLocationDataListener
{
    public void OnResponseMapSendLocationData(String layerID, long userID, long roomID, boolean success, float latitude, float longitude);
}
