/*
 * Callback that saves the board view as a JPEG named by the current time, then hides the popup and
 * exits the notepad. Finally it marks the notepad closed on the activity and notifies it. The
 * activity is reached through the outer NotepadExitListener.
 */
package belrotec.com;

import android.text.format.DateFormat;

import com.talroren.custom_dialog.AlertDialogPopup;
import com.talroren.custom_views.BlackBoardView;
import com.talroren.extras.ICallback;
import com.talroren.fragments.NotepadFragment;

import java.util.Date;

import belrotec.com.utils.Utils;

/*package*/ class LinphoneActivity$51$1 implements ICallback {
	/*package*/ final NotepadExitListener outer;
	/*package*/ final BlackBoardView view;
	/*package*/ final AlertDialogPopup popup;
	/*package*/ final NotepadFragment fragment;


	/*package*/ LinphoneActivity$51$1(NotepadExitListener outer, final BlackBoardView view, final AlertDialogPopup popup, final NotepadFragment fragment) {
		this.outer = outer;
		this.view = view;
		this.popup = popup;
		this.fragment = fragment;
	}

	public Object doIt(Object[] args) {
		// The name is "Board_", then the current time formatted with Utils.getTimePattern(), then
		// ".jpeg".
		String fileName = "Board_"
				+ DateFormat
				.format(Utils.getTimePattern(), new Date(System.currentTimeMillis()))
				.toString() + ".jpeg";
		// The save runs first, before the popup closes and the notepad exits, using the
		// application context of outer.activity.
		view.saveToLibrary(outer.activity.getApplicationContext(), fileName, false);
		popup.hideDialog();
		fragment.exitNotepad();
		// The flag is cleared before onNotepadClosed runs, so that method already sees the notepad
		// as closed.
		outer.activity.notepadOpened = false;
		outer.activity.onNotepadClosed();
		return null;
	}

}
