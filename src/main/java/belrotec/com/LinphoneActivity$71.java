package belrotec.com;

import com.talroren.extras.ICallback;

import belrotec.com.utils.CallingConstants;

/**
 * Adds the current call peer to the drawer, using CallingConstants values set by
 * LinphoneActivity$77.
 */
class LinphoneActivity$71 implements ICallback {
    final LinphoneActivity this$0;
    
    LinphoneActivity$71(final LinphoneActivity this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    public Object doIt(Object... objects) {
        this.this$0.addAddressToDrawer(CallingConstants.sipUri, CallingConstants.displayName);
        return null;
    }
}
