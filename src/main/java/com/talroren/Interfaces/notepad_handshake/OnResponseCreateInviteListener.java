/*
 * Receives response data, a whiteboard id and the invited member ids.
 */
package com.talroren.Interfaces.notepad_handshake;

import java.util.List;

public interface OnResponseCreateInviteListener
{
    public void onResponseCreateInvite(String data, String whiteBoardID, List<Long> listInvitedMember);
}
