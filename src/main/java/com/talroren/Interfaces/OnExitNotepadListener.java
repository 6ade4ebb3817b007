package com.talroren.Interfaces;

import com.talroren.fragments.NotepadFragment;

/**
 * Listener request exit notepad
 */
public interface OnExitNotepadListener {

	/**
	 * Passes the notepad fragment so the implementer knows which instance to leave.
	 */
	void onExitNotepad(NotepadFragment notepadFragment);
}
