/*
 * Handles a connected call. It hides any incoming popup, then marks the outgoing popup connected,
 * shows it and unlocks its buttons. With drawing off, it starts a new notepad and, for an outgoing
 * non-group call, schedules a notepad request three seconds later. With drawing on, it dismisses
 * the popup and restarts the timer of the static notepad fragment, if one exists.
 */
package belrotec.com;

import org.linphone.core.LinphoneCall;

import belrotec.com.common.Logger;
import belrotec.com.extra.LinphoneDrawer;
import belrotec.com.utils.CallingConstants;

class LinphoneActivity$70 implements Runnable {
    final LinphoneActivity activity;
    final LinphoneCall call;
    
    LinphoneActivity$70(final LinphoneActivity activity, final LinphoneCall call) {
        this.activity = activity;
        this.call = call;
    }
    
    @Override
    public void run() {
        if (this.activity.incomingPopup != null) {
            this.activity.incomingPopup.hide();
        }
        if (this.activity.outgoingPopup != null) {
            this.activity.outgoingPopup.setConnected(true);
            this.activity.outgoingPopup.showPopup();
            this.activity.outgoingPopup.setButtonsLocked(false);
            if (!LinphoneDrawer.drawingEnabled) {
                this.activity.outgoingPopup.showPopup();
                this.activity.outgoingPopup.initNotepad();
                if (this.activity.outgoingPopup.outgoing && !CallingConstants.isGroup) {
                	Runnable r = new LinphoneActivity$70$1(this);
					// The delay is 3000 ms, and it is set only for outgoing calls outside a group.
					LinphoneActivity.mainHandler.postDelayed(r, 3000L);
                }
                Logger.d("CALLING", "INIT NEW NOTEPAD");
            }
            else {
                if (this.activity.outgoingPopup != null) {
                    this.activity.outgoingPopup.dismissPopup("Connected");
                }
                if (OutgoingPopup.notepadFragment != null) {
                    // Seeding the timer with the call's duration lets the existing notepad
                    // continue from the elapsed time rather than zero.
                    OutgoingPopup.notepadFragment.setDurationTimer(this.call.getDuration());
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
