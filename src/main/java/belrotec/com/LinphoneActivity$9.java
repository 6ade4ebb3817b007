/*
 * Callback that continues activity setup once contacts are initialized.
 */
package belrotec.com;

import com.talroren.extras.ICallback;

class LinphoneActivity$9 implements ICallback {
    final LinphoneActivity activity;

    LinphoneActivity$9(LinphoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object doIt(Object... addon) {
        // Arguments are ignored, and null is always returned.
        activity.afterInitContacts();
        return null;
    }
}
