/*
 * When drawing is finished, saves the board to the library under a time-stamped name, sends the
 * saved file through the chat fragment, and closes the notepad.
 */
package belrotec.com;

import android.text.format.DateFormat;

import com.talroren.Interfaces.OnDoneDrawNotepadListener;
import com.talroren.fragments.NotepadFragment;

import java.util.Date;

import belrotec.com.utils.Utils;

class NotepadDoneListener implements OnDoneDrawNotepadListener {
	
	final LinphoneActivity activity;
	
	NotepadDoneListener(LinphoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDoneDrawNotepad(NotepadFragment fragment) {
		// The name is "BelroTec_" followed by the current time formatted with
		// Utils.getTimePattern(), then ".jpeg".
		String fileName = "BelroTec" + "_" + DateFormat
				.format(Utils.getTimePattern(),
						new Date(System.currentTimeMillis())).toString()
				+ ".jpeg";
		String filePath = fragment.getNotePadView().saveToLibrary(
				activity.getApplicationContext(), fileName, false);
		
		((ChatFragment) activity.chatWrapper).sendPhotoFile(filePath);
		// The notepad closes only after the send call returns, so the board is saved and sent
		// before the fragment exits.
		fragment.exitNotepad();
		activity.notepadOpened = false;
		activity.onNotepadClosed();
	}

}
