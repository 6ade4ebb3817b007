/*
 * Runnable that appends an incoming image bubble stamped with the current time. The IMAGE content
 * taken from the JSON payload is passed in as the image argument, and the bubble is then labelled
 * with the sender and the message id parsed from that payload.
 */
package belrotec.com;

import java.util.Date;

import belrotec.com.ui.BubbleChat;
import belrotec.com.utils.MessageUtils;

class ChatFragment$54 implements Runnable {
    final ChatFragment fragment;
    final String json;
    final String from;
    final int id;

    ChatFragment$54(ChatFragment fragment, String json, String from, int id) {
        this.fragment = fragment;
        this.json = json;
        this.from = from;
        this.id = id;
    }

    @Override
    public void run() {
        BubbleChat b = ChatFragment.addImageBubbleInLayout(this.fragment, this.from, this.id, null, new Date().getTime(), true, null, this.fragment.messageContainer, MessageUtils.getContent(MessageUtils.MESSAGE_TYPE.IMAGE, this.json), false, false);
        b.setDisplayName(this.from);
        b.setMessageText(ChatMessage.parseMessageId(this.json));
    }
}
