/*
 * Callback handed the raw data string of a first connect response.
 */
package com.talroren.Interfaces.notepad_handshake;

public interface OnFirstConnectResponseListener
{
    public  void onFirstConnectResponse(String data);
}
