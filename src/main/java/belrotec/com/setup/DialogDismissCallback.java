/*
 * Callback that hides the given popup and then has the setup activity log the account in. It
 * ignores its arguments and always returns null.
 */
package belrotec.com.setup;

import com.talroren.custom_dialog.AlertDialogPopup;
import com.talroren.extras.ICallback;

class DialogDismissCallback implements ICallback {
    final SetupActivity activity;
    final AlertDialogPopup popup;

    DialogDismissCallback(SetupActivity setupactivity, AlertDialogPopup alertdialogpopup) {
        activity = setupactivity;
        popup = alertdialogpopup;
    }

    @Override
    public Object doIt(Object args[]) {
        popup.hideDialog();
        activity.loginAccount();
        return null;
    }
}
