/*
 * Delayed task that hides the timestamps of every chat bubble once touch has been released, unless
 * a newer task has replaced it.
 */
package belrotec.com;

import java.util.Iterator;

import belrotec.com.ui.BubbleChat;

class ChatFragment$12$1 implements Runnable {
    final ChatFragment$12 owner;

    ChatFragment$12$1(final ChatFragment$12 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Cleared first on every run, so later touch movement can show the times again even if
        // this run does nothing else.
        this.owner.touchPending = false;
        if (!this.owner.fragment.isPaused) {
            return;
        }
        // Only the most recently posted task acts; an older one that fires after another release
        // replaced pendingTask leaves the times shown.
        if (this == this.owner.pendingTask) {
            final Iterator<BubbleChat> iterator = this.owner.fragment.bubbles.iterator();
            while (iterator.hasNext()) {
                iterator.next().hideTime();
            }
            this.owner.fragment.isPaused = false;
        }
    }
}
