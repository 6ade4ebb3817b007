package belrotec.com;

/**
 * Drops both popup references.
 */
class LinphoneActivity$72 implements Runnable {
    final LinphoneActivity this$0;
    
    LinphoneActivity$72(final LinphoneActivity this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    public void run() {
        // The checks only skip assigning null. LinphoneActivity$70$1 relies on these fields being
        // null.
        if (this.this$0.incomingPopup != null) {
            this.this$0.incomingPopup = null;
        }
        if (this.this$0.outgoingPopup != null) {
            this.this$0.outgoingPopup = null;
        }
    }
}
