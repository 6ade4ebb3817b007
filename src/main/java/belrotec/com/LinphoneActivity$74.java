package belrotec.com;

import org.linphone.core.LinphoneCall;

/**
 * Shows an incoming call.
 */
class LinphoneActivity$74 implements Runnable {
    final LinphoneActivity this$0;
    final LinphoneCall val$call;
    
    LinphoneActivity$74(final LinphoneActivity this$0, final LinphoneCall val$call) {
        this.this$0 = this$0;
        this.val$call = val$call;
    }
    
    @Override
    public void run() {
        this.this$0.incomingPopup = new IncomingPopup(LinphoneActivity.getInstance());
        // The OutgoingPopup is created here so the connected handler, which needs a non-null
        // outgoingPopup, has one once the call is answered.
        this.this$0.outgoingPopup = new OutgoingPopup(LinphoneActivity.getInstance());
        this.this$0.incomingPopup.showIncomingCall(this.val$call, new LinphoneActivity$74$1(this));
        this.this$0.incomingPopup.show();
    }
}
