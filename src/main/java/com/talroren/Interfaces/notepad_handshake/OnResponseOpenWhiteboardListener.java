/*
 * Receives whiteboard information plus the invited members as a string list.
 */
package com.talroren.Interfaces.notepad_handshake;

import java.util.ArrayList;

public interface OnResponseOpenWhiteboardListener
{
    public void onResponseOpenWhiteboard(String whiteboardInfo, ArrayList<String> listInvitedMember);
}
