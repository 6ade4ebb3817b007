package belrotec.com;

import org.linphone.core.LinphoneCall;

/**
 * Builds a fresh outgoing-call popup and replaces any previous reference.
 */
class LinphoneActivity$69 implements Runnable {
    final LinphoneActivity this$0;
    final LinphoneCall val$call;
    
    LinphoneActivity$69(final LinphoneActivity this$0, final LinphoneCall val$call) {
        this.this$0 = this$0;
        this.val$call = val$call;
    }
    
    @Override
    public void run() {
        (this.this$0.outgoingPopup = new OutgoingPopup(LinphoneActivity.getInstance())).outgoing = true;
        this.this$0.outgoingPopup.showCall(this.val$call, new LinphoneActivity$69$1(this));
        // Buttons stay locked and the popup shows not connected until LinphoneActivity$70 runs.
        this.this$0.outgoingPopup.setButtonsLocked(true);
        this.this$0.outgoingPopup.setConnected(false);
        this.this$0.outgoingPopup.showPopup();
    }
}
