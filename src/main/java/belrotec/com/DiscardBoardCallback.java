/*
 * Negative-button action of the save-notepad prompt: hides the dialog and closes the notepad
 * without saving, then clears the activity's notepadOpened flag and notifies it through
 * onNotepadClosed.
 */
package belrotec.com;

import com.talroren.custom_dialog.AlertDialogPopup;
import com.talroren.extras.ICallback;
import com.talroren.fragments.NotepadFragment;

class DiscardBoardCallback implements ICallback {
	
	final NotepadExitListener owner;
	final AlertDialogPopup dialog;
	final NotepadFragment fragment;
	
	DiscardBoardCallback(NotepadExitListener owner, AlertDialogPopup dialog, NotepadFragment fragment) {
		this.owner = owner;
		this.dialog = dialog;
		this.fragment = fragment;
	}

	@Override
	public Object doIt(Object... args) {
		dialog.hideDialog();
		fragment.exitNotepad();
		// Same close sequence as the other notepad exits; the flag is cleared before
		// onNotepadClosed runs.
		owner.activity.notepadOpened = false;
		owner.activity.onNotepadClosed();
		return null;
	}

}
