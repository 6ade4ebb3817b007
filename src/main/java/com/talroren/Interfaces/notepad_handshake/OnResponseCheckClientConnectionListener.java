/*
 * Receives the whiteboard id carried by a client connection check response.
 */
package com.talroren.Interfaces.notepad_handshake;

public interface OnResponseCheckClientConnectionListener
{
    public  void onResponseCheckClientConnection(String whiteBoardID);
}
