/*
 * Runnable that appends an incoming text bubble, stamped with the current time, using the text
 * extracted from the JSON payload. It then labels the bubble with the sender and with the message
 * id parsed from the same payload.
 */
package belrotec.com;

import java.util.Date;

import belrotec.com.ui.BubbleChat;
import belrotec.com.utils.MessageUtils;

class ChatFragment$53 implements Runnable {
    final ChatFragment fragment;
    final String json;
    final String from;
    final int id;

    ChatFragment$53(ChatFragment fragment, String json, String from, int id) {
        this.fragment = fragment;
        this.json = json;
        this.from = from;
        this.id = id;
    }

    @Override
    public void run() {
        BubbleChat b = ChatFragment.addBubbleInLayout(this.fragment, this.from, this.id, MessageUtils.getContent(MessageUtils.MESSAGE_TYPE.TEXT, this.json), new Date().getTime(), true, null, this.fragment.messageContainer, false, MessageUtils.MESSAGE_TYPE.TEXT, false);
        b.setDisplayName(this.from);
        b.setMessageText(ChatMessage.parseMessageId(this.json));
    }
}
