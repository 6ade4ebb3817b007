/*
 * Edit callback that sends the bubble's new text as an update of its current message and records
 * the change locally. The first argument is the new text; the old text, read from the bubble,
 * identifies the message both in the notification and in the database.
 */
package belrotec.com;

import com.talroren.extras.ICallback;

import belrotec.com.app.App;
import belrotec.com.ui.BubbleChat;
import belrotec.com.utils.MessageUtils;

class ChatFragment$33 implements ICallback {
    final BubbleChat chat;
    final ChatFragment fragment;

    ChatFragment$33(final ChatFragment fragment, final BubbleChat chat) {
        this.fragment = fragment;
        this.chat = chat;
    }

    @Override
    public Object doIt(final Object... array) {
        final String newText = (String) array[0];
        final String messageText = this.chat.getMessageText();
        // Group rooms use the group update call and every other type the single one; both address
        // the room by getRoomKey and pass "Text" and "Update" as type and action.
        if (ChatFragment.ChatRoomInfoHolder.isType(ChatFragment.ChatRoomInfoHolder.TYPE.GROUP)) {
            MessageUtils.sendGroupUpdateMessage(MessageServices.connection, ChatFragment.ChatRoomInfoHolder.getRoomKey(), messageText, "Text", newText, "Update");
        }
        else {
            MessageUtils.sendUpdateMessage(MessageServices.connection, ChatFragment.ChatRoomInfoHolder.getRoomKey(), messageText, "Text", newText, "Update");
        }
        // The database receives both the old and the new text together with the room's type.
        App.getChatDatabaseManager().addChatByType(messageText, newText, ChatFragment.ChatRoomInfoHolder.type);
        return null;
    }
}
