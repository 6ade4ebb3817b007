/*
 * Creates new incoming and outgoing popups for an incoming call and stores both on the activity.
 * It then shows the incoming one with a logging callback.
 */
package belrotec.com;

import org.linphone.core.LinphoneCall;

class LinphoneActivity$74 implements Runnable {
    final LinphoneActivity activity;
    final LinphoneCall call;
    
    LinphoneActivity$74(final LinphoneActivity activity, final LinphoneCall call) {
        this.activity = activity;
        this.call = call;
    }
    
    @Override
    public void run() {
        this.activity.incomingPopup = new IncomingPopup(LinphoneActivity.getInstance());
        // The connected handler skips a null outgoingPopup, so making one here gives an answered
        // incoming call a popup to update.
        this.activity.outgoingPopup = new OutgoingPopup(LinphoneActivity.getInstance());
        this.activity.incomingPopup.showIncomingCall(this.call, new LinphoneActivity$74$1(this));
        this.activity.incomingPopup.show();
    }
}
