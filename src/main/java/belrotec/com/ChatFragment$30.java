/*
 * Callback that ignores its arguments and opens the context menu of the bound bubble's message
 * container; the bubble is fixed when the callback is created.
 */
package belrotec.com;

import com.talroren.extras.ICallback;

import belrotec.com.ui.BubbleChat;

class ChatFragment$30 implements ICallback {
    final BubbleChat chat;
    final ChatFragment fragment;

    ChatFragment$30(final ChatFragment fragment, final BubbleChat chat) {
        this.fragment = fragment;
        this.chat = chat;
    }

    @Override
    public Object doIt(final Object... array) {
        this.chat.getMessageContainer().showContextMenu();
        return null;
    }
}
