/*
 * Callback receiving the invited member ids as a list of Long values.
 */
package com.talroren.Interfaces.notepad_handshake;

import java.util.ArrayList;

public interface OnResponseOpenWhiteboardRequestListener
{
    public void onResponseOpenWhiteboardRequest(ArrayList<Long> listInvitedMember);
}
