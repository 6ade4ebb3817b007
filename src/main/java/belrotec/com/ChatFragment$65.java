/*
 * Runnable whose only effect is setting the fragment's firstResume flag to true.
 */
package belrotec.com;

class ChatFragment$65 implements Runnable {
    final ChatFragment fragment;

    ChatFragment$65(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.firstResume = true;
    }
}
