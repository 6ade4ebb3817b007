/*
 * Sets typingStopped only while this instance is still the fragment's typingRunnable, so a
 * superseded runnable does nothing.
 */
package belrotec.com;

class ChatFragment$52 implements Runnable {
    final ChatFragment fragment;

    ChatFragment$52(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (this == this.fragment.typingRunnable) {
            this.fragment.typingStopped = true;
        }
    }
}
