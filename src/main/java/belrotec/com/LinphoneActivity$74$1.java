package belrotec.com;

import com.talroren.extras.ICallback;

import belrotec.com.utils.CallingConstants;
import belrotec.com.utils.Constants;

/**
 * Logs the incoming call.
 */
class LinphoneActivity$74$1 implements ICallback {
    final LinphoneActivity$74 this$1;
    
    LinphoneActivity$74$1(final LinphoneActivity$74 this$1) {
        this.this$1 = this$1;
    }
    
    @Override
    public Object doIt(Object... objects) {
        // Calls from the gateway SIP URI are logged as group calls. All other callers are logged
        // individually.
        if (this.this$1.val$call.getCallLog().getFrom().asStringUriOnly().equals(Constants.gatewaySipUri)) {
            this.this$1.this$0.logCallWithSip(this.this$1.val$call.getCallLog(), CallingConstants.groupPicture, CallingConstants.groupName);
        }
        else {
            this.this$1.this$0.logCall(this.this$1.val$call.getCallLog());
        }
        return null;
    }
}
