/*
 * Clears the notepad without saving. When a socket exists and the meeting id and name are both
 * non-null and non-empty, it asks the socket for a new board; otherwise it clears the view
 * locally.
 */
package com.talroren.fragments;

import com.talroren.extras.ICallback;
import com.talroren.utils.MeetingConstant;

class NotepadFragment$43 implements ICallback {
	
	NotepadFragment$43(NotepadFragment notepadfragment) {
		fragment = notepadfragment;
	}
	
	final NotepadFragment fragment;

	@Override
	public Object doIt(Object... aobj) {
		if (fragment.whiteboardSocket != null && MeetingConstant.meetingId != null &&
				MeetingConstant.meetingName != null && !MeetingConstant.meetingId.equals("") &&
				!MeetingConstant.meetingName.equals(""))
			fragment.whiteboardSocket.newBoard();
		else
			fragment.notePadView.clear();
		return null;
	}
}
