/*
 * Saves the current notepad drawing to the library as a JPEG named after the current time, then
 * clears the board through the whiteboard socket or locally.
 */
package com.talroren.fragments;

import android.text.format.DateFormat;

import com.talroren.extras.ICallback;
import com.talroren.utils.MeetingConstant;
import com.talroren.utils.Utils;

import java.util.Date;

class NotepadFragment$42 implements ICallback {
	
	NotepadFragment$42(NotepadFragment notepadfragment) {
		fragment = notepadfragment;
	}
	
	final NotepadFragment fragment;

	@Override
	public Object doIt(Object... aobj) {
		CharSequence charsequence = DateFormat.format(
				Utils.getDateFormatPattern(), new Date(System.currentTimeMillis()));
		// The name is a fixed prefix, the current time formatted with the app's date pattern, and
		// a .jpeg suffix. Saving comes before clearing so the saved image still holds the drawing.
		String s = "BelroTec_" + charsequence.toString() + ".jpeg";
		fragment.notePadView.saveToLibrary(fragment.getActivity(), s, true);
		// In an active meeting the clear goes through the socket, otherwise it is done locally
		if (fragment.whiteboardSocket != null && MeetingConstant.meetingId != null &&
				MeetingConstant.meetingName != null && !MeetingConstant.meetingId.equals("") &&
				!MeetingConstant.meetingName.equals(""))
			fragment.whiteboardSocket.newBoard();
		else
			fragment.notePadView.clear();
		return null;
	}
}
