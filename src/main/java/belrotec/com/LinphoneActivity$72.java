/*
 * Drops the activity's references to the incoming and outgoing popups by setting both fields to
 * null, without calling hide or dismiss on them.
 */
package belrotec.com;

class LinphoneActivity$72 implements Runnable {
    final LinphoneActivity activity;
    
    LinphoneActivity$72(final LinphoneActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        if (this.activity.incomingPopup != null) {
            this.activity.incomingPopup = null;
        }
        if (this.activity.outgoingPopup != null) {
            this.activity.outgoingPopup = null;
        }
    }
}
