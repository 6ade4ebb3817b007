/*
 * Decides how leaving the notepad proceeds: a non-empty board with new content triggers a
 * yes/no/cancel prompt to save it, and anything else closes the notepad at once. Yes goes to
 * LinphoneActivity$51$1, No goes to DiscardBoardCallback, which closes without saving, and Cancel
 * goes to CancelBoardCallback, which just hides the prompt.
 */
package belrotec.com;

import com.talroren.Interfaces.OnExitNotepadListener;
import com.talroren.custom_dialog.AlertDialogPopup;
import com.talroren.custom_dialog.AlertDialogPopup.BUTTON_TYPE;
import com.talroren.custom_views.BlackBoardView;
import com.talroren.fragments.NotepadFragment;

import belrotec.com.utils.Utils;

class NotepadExitListener implements OnExitNotepadListener {
	
	final LinphoneActivity activity;
	
	NotepadExitListener(LinphoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onExitNotepad(final NotepadFragment fragment) {
		final BlackBoardView notePadView = fragment.getNotePadView();
		// Both checks must pass; an empty board, or one without new content, skips the prompt.
		if (!fragment.isEmpty() && notePadView.isHavingSomethingsNew()) {
			final AlertDialogPopup dialog = new AlertDialogPopup(fragment.getActivity(),
					AlertDialogPopup.VERTICAL);
			dialog.setTitle(Utils.getStringResource(R.string.dialog_alert_title));
			dialog.setMessage(fragment.getActivity().getResources()
					.getString(com.talroren.whiteboard_view_library.R.string.save_board_image));
			dialog.setPositiveButton(BUTTON_TYPE.YES, new LinphoneActivity$51$1(this, notePadView, dialog, fragment));
			
			dialog.setNegativeButton(BUTTON_TYPE.NO, new DiscardBoardCallback(this, dialog, fragment));
			
			dialog.setNeutralButton(BUTTON_TYPE.CANCEL, new CancelBoardCallback(this, dialog));
			
			// Fixes the on-screen button order as yes, no, cancel.
			dialog.rearrangeButtons(BUTTON_TYPE.YES, BUTTON_TYPE.NO, BUTTON_TYPE.CANCEL);
			dialog.showDialog();
		} else {
			// Closing sequence shared with the discard and done paths: exit the fragment, clear
			// notepadOpened, then notify the activity.
			fragment.exitNotepad();
			activity.notepadOpened = false;
			activity.onNotepadClosed();
		}
	}

}
