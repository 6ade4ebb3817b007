/*
 * Runnable whose only action is to scroll the fragment's message list to the bottom.
 */
package belrotec.com;

class ChatFragment$57 implements Runnable {
    final ChatFragment fragment;

    ChatFragment$57(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.scrollToBottom();
    }
}
