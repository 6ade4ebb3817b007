/*
 * Asks the outgoing popup for its notepad after a delay. The field is re-checked for null because
 * LinphoneActivity$72 can clear it meanwhile.
 */
package belrotec.com;

class LinphoneActivity$70$1 implements Runnable {
    final LinphoneActivity$70 parent;
    
    LinphoneActivity$70$1(final LinphoneActivity$70 parent) {
        this.parent = parent;
    }
    
    @Override
    public void run() {
        if (this.parent.activity.outgoingPopup != null) {
            this.parent.activity.outgoingPopup.requestNotepad();
        }
    }
}
