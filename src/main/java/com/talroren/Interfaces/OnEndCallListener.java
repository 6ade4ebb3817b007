/*
 * Callback that hands the concerned NotepadFragment to the implementer when a call ends.
 */
package com.talroren.Interfaces;

import com.talroren.fragments.NotepadFragment;

public interface OnEndCallListener {

	void onEndCall(NotepadFragment notepadFragment);

}
