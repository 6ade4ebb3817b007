/*
 * Callback that joins the current group room over the shared public XMPP connection with a history
 * window, but only when the chat database holds a latest message for that room; otherwise it does
 * nothing. Response, connection and XMPP error exceptions are printed and swallowed, and null is
 * always returned.
 */
package belrotec.com;

import com.talroren.extras.ICallback;

import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.muc.DiscussionHistory;
import org.jivesoftware.smackx.muc.MultiUserChat;

import belrotec.com.app.App;

class ChatFragment$59 implements ICallback {
    final ChatFragment fragment;

    ChatFragment$59(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object doIt(Object... params) {
        MultiUserChat multiUserChat = new MultiUserChat(MessageServices.publicConnection, ChatFragment.ChatRoomInfoHolder.getRoomKey());
        try {
            ChatMessage m = App.getChatDatabaseManager().getGroupChatLatest(ChatFragment.ChatRoomInfoHolder.roomId);
            if (m != null) {
                // only request the history sent since the last stored message
                long diff = System.currentTimeMillis() - Long.valueOf(m.getFrom()).longValue();
                DiscussionHistory discussionHistory = new DiscussionHistory();
                // The window is the seconds since that value, truncated, minus one: a gap of
                // 65,999 ms gives 65.999, then 65, then 64 seconds.
                discussionHistory.setSeconds(((int) ((((double) diff) * 1.0d) / 1000.0d)) - 1);
                multiUserChat.join(this.fragment.getRoomJid(), null, discussionHistory, SmackConfiguration.getDefaultPacketReplyTimeout());
                // Reached only after join returns without throwing, so a failed join leaves the
                // room unmarked.
                ChatFragment.ChatRoomInfoHolder.markJoined(ChatFragment.ChatRoomInfoHolder.roomId);
            }
        } catch (SmackException.NoResponseException e) {
            e.printStackTrace();
        } catch (SmackException.NotConnectedException e2) {
            e2.printStackTrace();
        } catch (XMPPException.XMPPErrorException e3) {
            e3.printStackTrace();
        }
        return null;
    }
}
