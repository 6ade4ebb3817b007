/*
 * Task that hides the action icons and then shows attachIcon; doing it in this order leaves
 * attachIcon visible even if hideActionIcons hides it.
 */
package belrotec.com;

import android.view.View;

class ChatFragment$24$1 implements Runnable {
    final ChatFragment$24 owner;

    ChatFragment$24$1(final ChatFragment$24 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.fragment.hideActionIcons();
        this.owner.fragment.attachIcon.setVisibility(View.VISIBLE);
    }
}
