/*
 * Callback for an alert popup's confirm action: it records through SessionChecking that the user
 * confirmed, then hides the popup it was built with, ignoring its arguments and returning null.
 */
package belrotec.com.setup;

import com.talroren.custom_dialog.AlertDialogPopup;
import com.talroren.extras.ICallback;

import belrotec.com.utils.SessionChecking;

class SetupActivity$1 implements ICallback {
	final SetupActivity activity;
	final AlertDialogPopup popup;

	SetupActivity$1( SetupActivity setupActivity, AlertDialogPopup alertDialogPopup ) {
		this.activity = setupActivity;
		this.popup = alertDialogPopup;
	}

	@Override
	public Object doIt( Object... args ) {
		SessionChecking.setConfirmedByUser( true );
		this.popup.hideDialog();
		return null;
	}
}
