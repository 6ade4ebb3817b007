/*
 * Task that applies a new message state to the bubble registered under the given id in
 * bubblesById.
 */
package belrotec.com;

import org.linphone.core.LinphoneChatMessage;

import belrotec.com.ui.BubbleChat;

class ChatFragment$28 implements Runnable {
    final int id;
    final LinphoneChatMessage.State state;
    final ChatFragment fragment;

    ChatFragment$28(final ChatFragment fragment, final int id, final LinphoneChatMessage.State state) {
        this.fragment = fragment;
        this.id = id;
        this.state = state;
    }

    @Override
    public void run() {
        final BubbleChat bubbleChat = (BubbleChat) fragment.bubblesById.get(id);
        // An id absent from bubblesById yields null, and the state update is dropped without
        // error.
        if (bubbleChat != null) {
            bubbleChat.setState(state);
        }
    }
}
