/*
 * Callback receiving the room id string carried by a status response.
 */
package com.talroren.Interfaces.notepad_handshake;

public interface OnResponseStatusListener
{
    public  void onResponseStatus(String roomID);
}
