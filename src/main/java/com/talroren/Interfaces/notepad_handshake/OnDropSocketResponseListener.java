/*
 * Callback receiving the room id string tied to a dropped socket.
 */
package com.talroren.Interfaces.notepad_handshake;

public interface OnDropSocketResponseListener
{
    public void onDropSocketResponse(String roomID);
}
