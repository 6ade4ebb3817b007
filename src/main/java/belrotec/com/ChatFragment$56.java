/*
 * Runnable that appends the INFO content of the JSON payload as a text bubble at the current time.
 * Unlike the text, image and sticker runnables, it sets no display name or message id afterwards.
 */
package belrotec.com;

import java.util.Date;

import belrotec.com.utils.MessageUtils;

class ChatFragment$56 implements Runnable {
    final ChatFragment fragment;
    final String json;
    final String from;
    final int id;

    ChatFragment$56(ChatFragment fragment, String json, String from, int id) {
        this.fragment = fragment;
        this.json = json;
        this.from = from;
        this.id = id;
    }

    @Override
    public void run() {
        ChatFragment.addTextBubble(this.fragment, this.from, this.id, MessageUtils.getContent(MessageUtils.MESSAGE_TYPE.INFO, this.json), new Date().getTime(), true, null, this.fragment.messageContainer, true, false, false);
    }
}
