/*
 * Hides the call-failure alert it was built with and returns null. The popup is passed in because
 * the alert is created before this callback.
 */
package belrotec.com;

import com.talroren.custom_dialog.AlertDialogPopup;
import com.talroren.extras.ICallback;

class LinphoneActivity$73$1 implements ICallback {
    final LinphoneActivity$73 parent;
    final AlertDialogPopup popup;
    
    LinphoneActivity$73$1(final LinphoneActivity$73 parent, final AlertDialogPopup popup) {
        this.parent = parent;
        this.popup = popup;
    }
    
    @Override
    public Object doIt(Object... objects) {
        this.popup.hideDialog();
        return null;
    }
}
