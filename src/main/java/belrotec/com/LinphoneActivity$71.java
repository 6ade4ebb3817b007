/*
 * Adds the address in CallingConstants.sipUri, labelled with CallingConstants.displayName, to the
 * drawer. Both static fields are read when the callback runs, not when it is built.
 */
package belrotec.com;

import com.talroren.extras.ICallback;

import belrotec.com.utils.CallingConstants;

class LinphoneActivity$71 implements ICallback {
    final LinphoneActivity activity;
    
    LinphoneActivity$71(final LinphoneActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public Object doIt(Object... objects) {
        this.activity.addAddressToDrawer(CallingConstants.sipUri, CallingConstants.displayName);
        return null;
    }
}
