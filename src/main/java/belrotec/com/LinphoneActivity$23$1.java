/*
 * Runnable that builds and shows a vertical alert popup. The popup has the app name as its title,
 * a message about a notepad-page deletion issue and a single OK button that closes it.
 */
package belrotec.com;

import com.talroren.custom_dialog.AlertDialogPopup;

import belrotec.com.utils.Utils;

/*package*/ class LinphoneActivity$23$1 implements Runnable {
	/*package*/ final LinphoneActivity$23 outer;


	/*package*/ LinphoneActivity$23$1(LinphoneActivity$23 outer) {
		this.outer = outer;
	}

	public void run() {
		// The static LinphoneActivity instance is the dialog's context, not the outer callback's
		// activity.
		final AlertDialogPopup popup = new AlertDialogPopup(LinphoneActivity.getInstance(), AlertDialogPopup.VERTICAL);
		popup.setTitle(Utils.getStringResource(R.string.app_name));
		popup.setMessage(Utils.getStringResource(R.string.confirm_delete_notepad_pages_message_issue));
		// The button callback holds the popup itself so it can hide it.
		popup.setNeutralButton(AlertDialogPopup.BUTTON_TYPE.OK, new LinphoneActivity$23$1$1(this, popup));
		popup.showDialog();
	}

}
