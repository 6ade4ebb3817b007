/*
 * Logs an incoming call. A caller URI exactly equal to Constants.gatewaySipUri is logged with the
 * shared group picture and name, and any other caller goes through plain logCall. This is an exact
 * match, unlike the substring check used for outgoing calls.
 */
package belrotec.com;

import com.talroren.extras.ICallback;

import belrotec.com.utils.CallingConstants;
import belrotec.com.utils.Constants;

class LinphoneActivity$74$1 implements ICallback {
    final LinphoneActivity$74 parent;
    
    LinphoneActivity$74$1(final LinphoneActivity$74 parent) {
        this.parent = parent;
    }
    
    @Override
    public Object doIt(Object... objects) {
        if (this.parent.call.getCallLog().getFrom().asStringUriOnly().equals(Constants.gatewaySipUri)) {
            this.parent.activity.logCallWithSip(this.parent.call.getCallLog(), CallingConstants.groupPicture, CallingConstants.groupName);
        }
        else {
            this.parent.activity.logCall(this.parent.call.getCallLog());
        }
        return null;
    }
}
