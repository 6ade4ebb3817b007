/*
 * Builds a fresh OutgoingPopup marked outgoing, stores it on the activity and shows the call with
 * a logging callback. The popup is displayed with its buttons locked and the connected flag off.
 */
package belrotec.com;

import org.linphone.core.LinphoneCall;

class LinphoneActivity$69 implements Runnable {
    final LinphoneActivity activity;
    final LinphoneCall call;
    
    LinphoneActivity$69(final LinphoneActivity activity, final LinphoneCall call) {
        this.activity = activity;
        this.call = call;
    }
    
    @Override
    public void run() {
        (this.activity.outgoingPopup = new OutgoingPopup(LinphoneActivity.getInstance())).outgoing = true;
        this.activity.outgoingPopup.showCall(this.call, new LinphoneActivity$69$1(this));
        // Buttons stay locked until the connected handler in LinphoneActivity$70 unlocks them.
        this.activity.outgoingPopup.setButtonsLocked(true);
        this.activity.outgoingPopup.setConnected(false);
        this.activity.outgoingPopup.showPopup();
    }
}
