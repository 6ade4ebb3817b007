/*
 * OK-button callback that hides the AlertDialogPopup it was given when it was created. It returns
 * null.
 */
package belrotec.com;

import com.talroren.custom_dialog.AlertDialogPopup;
import com.talroren.extras.ICallback;

/*package*/ class LinphoneActivity$23$1$1 implements ICallback {
	/*package*/ final LinphoneActivity$23$1 outer;
	/*package*/ final AlertDialogPopup popup;


	/*package*/ LinphoneActivity$23$1$1(LinphoneActivity$23$1 outer, final AlertDialogPopup popup) {
		this.outer = outer;
		this.popup = popup;
	}

	public Object doIt(Object[] args) {
		popup.hideDialog();
		return null;
	}

}
