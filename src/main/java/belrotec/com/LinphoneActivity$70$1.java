package belrotec.com;

/**
 * Runs 3 s after connect. The popup may have been cleared by then.
 */
class LinphoneActivity$70$1 implements Runnable {
    final LinphoneActivity$70 this$1;
    
    LinphoneActivity$70$1(final LinphoneActivity$70 this$1) {
        this.this$1 = this$1;
    }
    
    @Override
    public void run() {
        if (this.this$1.this$0.outgoingPopup != null) {
            this.this$1.this$0.outgoingPopup.requestNotepad();
        }
    }
}
