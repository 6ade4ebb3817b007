/*
 * Callback handed the room information string from a join-room response.
 */
package com.talroren.Interfaces.notepad_handshake;

public interface OnResponseJoinRoomListener
{
    public void onResponseJoinRoom(String roomInfo);
}
