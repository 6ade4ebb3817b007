/*
 * Callback that tells the activity the notepad was closed by calling onNotepadClosed. It ignores
 * args and returns null.
 */
package belrotec.com;

import com.talroren.extras.ICallback;

/*package*/ class LinphoneActivity$49 implements ICallback {
	/*package*/ final LinphoneActivity activity;


	/*package*/ LinphoneActivity$49(LinphoneActivity activity) {
		this.activity = activity;
	}

	public Object doIt(Object[] args) {
		activity.onNotepadClosed();
		return null;
	}

}
