/*
 * Callback handed the data string of an end-meeting response.
 */
package com.talroren.Interfaces.notepad_handshake;

public interface OnResponseEndMeetingListener
{
    public void onResponseEndMeeting(String data);
}
