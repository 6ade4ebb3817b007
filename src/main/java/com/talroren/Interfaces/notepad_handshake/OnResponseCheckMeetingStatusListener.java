/*
 * Receives a whiteboard id and its meeting status, both as strings.
 */
package com.talroren.Interfaces.notepad_handshake;

public interface OnResponseCheckMeetingStatusListener
{
    public void onResponseCheckMeetingStatus(String whiteBoardID, String status);
}
