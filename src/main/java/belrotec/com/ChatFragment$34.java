/*
 * Callback that reloads the current room's messages from the database and marks them read. Single
 * rooms use getChatMessages and group rooms getGroupChatMessages, both keyed by roomId.
 */
package belrotec.com;

import com.talroren.extras.ICallback;

import belrotec.com.app.App;

class ChatFragment$34 implements ICallback {
    final ChatFragment fragment;

    ChatFragment$34(final ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object doIt(final Object... array) {
        if (ChatFragment.ChatRoomInfoHolder.isType(ChatFragment.ChatRoomInfoHolder.TYPE.SINGLE)) {
            fragment.chatMessages = App.getChatDatabaseManager().getChatMessages(ChatFragment.ChatRoomInfoHolder.roomId);
        }
        else if (ChatFragment.ChatRoomInfoHolder.isType(ChatFragment.ChatRoomInfoHolder.TYPE.GROUP)) {
            fragment.chatMessages = App.getChatDatabaseManager().getGroupChatMessages(ChatFragment.ChatRoomInfoHolder.roomId);
        }
        // For a room of neither type, chatMessages keeps its previous value, and that list is the
        // one marked read.
        fragment.markMessagesRead(fragment.chatMessages);
        return null;
    }
}
