/*
 * Runnable that appends an incoming sticker bubble at the current time, through the same
 * addBubbleInLayout path as text but with the STICKER type and content from the JSON payload. It
 * then sets the sender and the parsed message id.
 */
package belrotec.com;

import java.util.Date;

import belrotec.com.ui.BubbleChat;
import belrotec.com.utils.MessageUtils;

class ChatFragment$55 implements Runnable {
    final ChatFragment fragment;
    final String json;
    final String from;
    final int id;

    ChatFragment$55(ChatFragment fragment, String json, String from, int id) {
        this.fragment = fragment;
        this.json = json;
        this.from = from;
        this.id = id;
    }

    @Override
    public void run() {
        BubbleChat b = ChatFragment.addBubbleInLayout(this.fragment, this.from, this.id, MessageUtils.getContent(MessageUtils.MESSAGE_TYPE.STICKER, this.json), new Date().getTime(), true, null, this.fragment.messageContainer, false, MessageUtils.MESSAGE_TYPE.STICKER, false);
        b.setDisplayName(this.from);
        b.setMessageText(ChatMessage.parseMessageId(this.json));
    }
}
