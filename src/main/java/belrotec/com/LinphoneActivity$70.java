package belrotec.com;

import org.linphone.core.LinphoneCall;

import belrotec.com.common.Logger;
import belrotec.com.extra.LinphoneDrawer;
import belrotec.com.utils.CallingConstants;

/**
 * Runs when a call connects. It switches the popup into connected mode.
 */
class LinphoneActivity$70 implements Runnable {
    final LinphoneActivity this$0;
    final LinphoneCall val$call;
    
    LinphoneActivity$70(final LinphoneActivity this$0, final LinphoneCall val$call) {
        this.this$0 = this$0;
        this.val$call = val$call;
    }
    
    @Override
    public void run() {
        if (this.this$0.incomingPopup != null) {
            this.this$0.incomingPopup.hide();
        }
        // Incoming calls get an OutgoingPopup too (LinphoneActivity$74), so this branch covers
        // both directions.
        if (this.this$0.outgoingPopup != null) {
            this.this$0.outgoingPopup.setConnected(true);
            this.this$0.outgoingPopup.showPopup();
            this.this$0.outgoingPopup.setButtonsLocked(false);
            // With drawing off, a new notepad is set up.
            if (!LinphoneDrawer.drawingEnabled) {
                this.this$0.outgoingPopup.showPopup();
                this.this$0.outgoingPopup.initNotepad();
                // Only outgoing one-to-one calls request the notepad, after a 3000 ms delay.
                if (this.this$0.outgoingPopup.outgoing && !CallingConstants.isGroup) {
                	Runnable r = new LinphoneActivity$70$1(this);
					LinphoneActivity.mainHandler.postDelayed(r, 3000L);
                }
                Logger.d("CALLING", "INIT NEW NOTEPAD");
            }
            else {
                if (this.this$0.outgoingPopup != null) {
                    this.this$0.outgoingPopup.dismissPopup("Connected");
                }
                // With drawing on, the existing notepad keeps running and only its timer is
                // resynced from the call duration.
                if (OutgoingPopup.notepadFragment != null) {
                    OutgoingPopup.notepadFragment.setDurationTimer(this.val$call.getDuration());
                    OutgoingPopup.notepadFragment.showTimer();
                    Logger.d("CALLING", "OLD NOTEPAD - SHOW TIMER");
                }
                else {
                    Logger.d("CALLING", "OLD NOTEPAD");
                }
            }
        }
    }
}
