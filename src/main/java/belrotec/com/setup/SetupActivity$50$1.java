/*
 * Close-button callback for the confirmation-email dialog; it ignores its arguments, hides the
 * dialog it was built with and returns null.
 */
package belrotec.com.setup;

import com.talroren.custom_dialog.AlertDialogPopup;
import com.talroren.extras.ICallback;

class SetupActivity$50$1 implements ICallback {
    final SetupActivity$50 parent;
    final AlertDialogPopup popup;

    SetupActivity$50$1(SetupActivity$50 parent, AlertDialogPopup popup) {
        this.parent = parent;
        this.popup = popup;
    }

    @Override
    public Object doIt(Object... objects) {
        popup.hideDialog();
        return null;
    }
}
