/*
 * Logs an outgoing call. A destination URI containing the text *999* is logged with the shared
 * group picture and group name, and any other call goes through the plain logCall.
 */
package belrotec.com;

import com.talroren.extras.ICallback;

import belrotec.com.utils.CallingConstants;

class LinphoneActivity$69$1 implements ICallback {
    final LinphoneActivity$69 parent;
    
    LinphoneActivity$69$1(final LinphoneActivity$69 parent) {
        this.parent = parent;
    }
    
    @Override
    public Object doIt(Object... objects) {
        if (this.parent.call.getCallLog().getTo().asStringUriOnly().contains("*999*")) {
            this.parent.activity.logCallWithSip(this.parent.call.getCallLog(), CallingConstants.groupPicture, CallingConstants.groupName);
        }
        else {
            this.parent.activity.logCall(this.parent.call.getCallLog());
        }
        return null;
    }
}
