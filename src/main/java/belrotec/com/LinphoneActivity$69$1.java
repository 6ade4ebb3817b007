package belrotec.com;

import com.talroren.extras.ICallback;

import belrotec.com.utils.CallingConstants;

/**
 * Logs the outgoing call once the popup reports it.
 */
class LinphoneActivity$69$1 implements ICallback {
    final LinphoneActivity$69 this$1;
    
    LinphoneActivity$69$1(final LinphoneActivity$69 this$1) {
        this.this$1 = this$1;
    }
    
    @Override
    public Object doIt(Object... objects) {
        // Calls whose To URI contains "*999*" are logged with the group picture and name.
        if (this.this$1.val$call.getCallLog().getTo().asStringUriOnly().contains("*999*")) {
            this.this$1.this$0.logCallWithSip(this.this$1.val$call.getCallLog(), CallingConstants.groupPicture, CallingConstants.groupName);
        }
        else {
            this.this$1.this$0.logCall(this.this$1.val$call.getCallLog());
        }
        return null;
    }
}
