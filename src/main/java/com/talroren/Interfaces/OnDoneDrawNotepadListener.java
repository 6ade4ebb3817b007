/*
 * Callback that hands the concerned NotepadFragment to the implementer when drawing ends.
 */
package com.talroren.Interfaces;

import com.talroren.fragments.NotepadFragment;

public interface OnDoneDrawNotepadListener {

	void onDoneDrawNotepad(NotepadFragment notepadFragment);

}
