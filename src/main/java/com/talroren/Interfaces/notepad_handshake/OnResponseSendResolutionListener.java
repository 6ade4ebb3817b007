/*
 * Receives a user id together with float width and height values.
 */
package com.talroren.Interfaces.notepad_handshake;

public interface OnResponseSendResolutionListener
{
    public void onResponseSendResolution(String userID, float dWidth, float dHeight);
}
