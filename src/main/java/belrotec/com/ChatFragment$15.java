/*
 * Runnable that opens the context menu registered on the fragment's emoticon button when it runs.
 */
package belrotec.com;

class ChatFragment$15 implements Runnable {
    final ChatFragment fragment;

    ChatFragment$15(final ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.emoticonButton.showContextMenu();
    }
}
