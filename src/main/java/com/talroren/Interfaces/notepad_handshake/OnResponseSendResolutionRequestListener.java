/*
 * Receives the whiteboard id for a resolution request response.
 */
package com.talroren.Interfaces.notepad_handshake;

public interface OnResponseSendResolutionRequestListener
{
    public void onResponseSendResolutionRequest(String whiteBoardID);
}
