/*
 * Neutral-button action of the save-notepad prompt: it only hides the dialog, so the notepad stays
 * open with its drawing untouched.
 */
package belrotec.com;

import com.talroren.custom_dialog.AlertDialogPopup;
import com.talroren.extras.ICallback;

class CancelBoardCallback implements ICallback {
	
	final NotepadExitListener owner;
	final AlertDialogPopup dialog;
	
	CancelBoardCallback(NotepadExitListener owner, AlertDialogPopup dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public Object doIt(Object... args) {
		dialog.hideDialog();
		return null;
	}

}
