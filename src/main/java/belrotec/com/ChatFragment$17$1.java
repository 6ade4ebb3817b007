/*
 * Delayed task that settles the emotions menu after a touch outside the dialog; it acts only while
 * it is still the fragment's pendingRunnable.
 */
package belrotec.com;

class ChatFragment$17$1 implements Runnable {
    /**
     * The value of emoticonsOpen when the outside touch happened.
     */
    final boolean previousState;
    final ChatFragment$17 owner;

    ChatFragment$17$1(final ChatFragment$17 owner, final boolean previousState) {
        this.owner = owner;
        this.previousState = previousState;
    }

    @Override
    public void run() {
        if (this == this.owner.fragment.pendingRunnable) {
            // If emoticonsOpen is unchanged after the delay, the menu is dismissed; if it flipped
            // to open, the menu is shown again; if it flipped to closed, it is dismissed.
            if (this.previousState == this.owner.fragment.emoticonsOpen) {
                this.owner.fragment.emotionsMenu.dismiss();
            }
            else if (this.owner.fragment.emoticonsOpen) {
                this.owner.fragment.showEmotionsMenu();
            }
            else {
                this.owner.fragment.emotionsMenu.dismiss();
            }
        }
    }
}
