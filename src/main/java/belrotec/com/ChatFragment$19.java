/*
 * Callback that opens the tablet store dialog on the main activity's support fragment manager, and
 * skips the call while that dialog is already showing so it never opens twice.
 */
package belrotec.com;

import com.talroren.extras.ICallback;

import belrotec.com.store.StoreDialogPopupForTablet;

class ChatFragment$19 implements ICallback {
    final ChatFragment fragment;

    ChatFragment$19(final ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object doIt(final Object... array) {
        if (!StoreDialogPopupForTablet.isShowing()) {
            StoreDialogPopupForTablet.getInstance().showDialog(LinphoneActivity.getInstance().getSupportFragmentManager());
        }
        return null;
    }
}
