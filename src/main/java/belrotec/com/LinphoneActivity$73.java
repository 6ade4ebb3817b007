/*
 * Shows a vertical alert reporting a failed call because the other user is unavailable. The alert
 * has a single close button that hides it.
 */
package belrotec.com;

import com.talroren.custom_dialog.AlertDialogPopup;

class LinphoneActivity$73 implements Runnable {
    final LinphoneActivity activity;
    
    LinphoneActivity$73(final LinphoneActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        // These English texts stay in use when no activity instance exists; otherwise string
        // resources replace them.
        String title = "Call Failure";
        String message = "User is not available!";
        String ok = "Close";
        if (LinphoneActivity.getInstance() != null) {
            title = this.activity.getString(R.string.call_failure);
            message = this.activity.getString(R.string.user_not_available);
            ok = this.activity.getString(com.talroren.whiteboard_view_library.R.string.close);
        }
        final AlertDialogPopup popup = new AlertDialogPopup(LinphoneActivity.getInstance(), AlertDialogPopup.VERTICAL, R.layout.alert_dialog_vertical);
        popup.setTitle(title);
        popup.setMessage(message);
        // The popup is handed to its own close callback so that the callback can hide this very
        // dialog.
        popup.setPositiveButton(AlertDialogPopup.BUTTON_TYPE.CLOSE, new LinphoneActivity$73$1(this, popup));
        popup.setButtonText(AlertDialogPopup.BUTTON_TYPE.CLOSE, ok);
        popup.showDialog();
    }
}
