/*
 * Hides the typing indicator and clears typingUsers, but only while this is still the fragment's
 * typingTimeoutRunnable; a replaced timeout does nothing.
 */
package belrotec.com;

import android.view.View;

class ChatFragment$58 implements Runnable {
    final ChatFragment fragment;

    ChatFragment$58(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (this.fragment.typingTimeoutRunnable == this) {
            this.fragment.typingIndicator.setVisibility(View.INVISIBLE);
            this.fragment.typingUsers.clear();
        }
    }
}
