/*
 * Result step of the image upload, given the URL from the background step. A null URL rewrites the
 * stored content with an empty image address and sends nothing. Otherwise it builds image content
 * with the full-size address and sends it as a single or group message under the message id. It
 * stores that content, starts auto-resend, then records Sent or NotSent on both the bubble and the
 * database; on failure with a network present, it reconnects. Last, it starts an UploadImageTask
 * on imagePath.
 */
package belrotec.com;

import android.os.AsyncTask;

import com.talroren.extras.ICallback;

import org.jivesoftware.smack.packet.Message;
import org.linphone.core.LinphoneChatMessage;

import belrotec.com.app.App;
import belrotec.com.common.Logger;
import belrotec.com.utils.MessageUtils;
import belrotec.com.utils.BelrotecUtils;

class ChatFragment$49$2
  implements ICallback
{
  final ChatFragment$49 parent;
  
  ChatFragment$49$2(ChatFragment$49 parent)
  {
    this.parent = parent;
  }
  
  @Override
  public Object doIt(Object... args)
  {
    String url = (String)args[0];
    if (url == null)
    {
      String content = MessageUtils.buildContent(MessageUtils.MESSAGE_TYPE.IMAGE, "", new Object[] { this.parent.recipient });
      // False selects the single-chat form of the content update; the group branch below passes
      // true.
      App.getChatDatabaseManager().updateMessageContent(this.parent.messageId, content, this.parent.roomName, ChatFragment.ChatRoomInfoHolder.getRoomKey(), false);
    }
    else
    {
      // The upload answers with the thumbnail address; the message links the full image
      String imageUrl = url.replace("_thumb", "");
      // String.replace removes every "_thumb", so "a_thumb.jpg" becomes "a.jpg".
      String content = MessageUtils.buildContent(MessageUtils.MESSAGE_TYPE.IMAGE, imageUrl, new Object[] { this.parent.recipient });
      // sent stays false for a room that is neither single nor group, so such a message ends
      // NotSent.
      boolean sent = false;
      if (ChatFragment.ChatRoomInfoHolder.isType(ChatFragment.ChatRoomInfoHolder.TYPE.SINGLE))
      {
        sent = MessageUtils.sendChatMessage(MessageServices.connection, ChatFragment.ChatRoomInfoHolder.getRoomKey(), Message.BodyType.body, "" + this.parent.messageId, this.parent.recipient, content);
        App.getChatDatabaseManager().updateMessageContent(this.parent.messageId, content, this.parent.roomName, ChatFragment.ChatRoomInfoHolder.getRoomKey(), false);
        // Auto-resend starts after each send attempt, whether or not it succeeded.
        MessageUtils.startAutoResend();
      }
      else if (ChatFragment.ChatRoomInfoHolder.isType(ChatFragment.ChatRoomInfoHolder.TYPE.GROUP))
      {
        sent = MessageUtils.sendGroupChatMessage(MessageServices.connection, ChatFragment.ChatRoomInfoHolder.getRoomKey(), Message.BodyType.body, "" + this.parent.messageId, this.parent.recipient, content);
        App.getChatDatabaseManager().updateMessageContent(this.parent.messageId, content, this.parent.roomName, ChatFragment.ChatRoomInfoHolder.getRoomKey(), true);
        MessageUtils.startAutoResend();
      }
      if (sent)
      {
        // The bubble and the matching table are updated together, so the view and the stored state
        // agree.
        this.parent.chat.setState(LinphoneChatMessage.State.Sent);
        if (ChatFragment.ChatRoomInfoHolder.isType(ChatFragment.ChatRoomInfoHolder.TYPE.SINGLE)) {
          App.getChatDatabaseManager().updateMessageState(ChatFragment.ChatRoomInfoHolder.roomId, this.parent.messageId, LinphoneChatMessage.State.Sent.toInt());
        } else if (ChatFragment.ChatRoomInfoHolder.isType(ChatFragment.ChatRoomInfoHolder.TYPE.GROUP)) {
          App.getChatDatabaseManager().updateGroupMessageState(ChatFragment.ChatRoomInfoHolder.roomId, this.parent.messageId, LinphoneChatMessage.State.Sent.toInt());
        }
        Logger.d("ChatFragment", "SENT");
      }
      else
      {
        this.parent.chat.setState(LinphoneChatMessage.State.NotSent);
        if (ChatFragment.ChatRoomInfoHolder.isType(ChatFragment.ChatRoomInfoHolder.TYPE.SINGLE)) {
          App.getChatDatabaseManager().updateMessageState(ChatFragment.ChatRoomInfoHolder.roomId, this.parent.messageId, LinphoneChatMessage.State.NotSent.toInt());
        } else if (ChatFragment.ChatRoomInfoHolder.isType(ChatFragment.ChatRoomInfoHolder.TYPE.GROUP)) {
          App.getChatDatabaseManager().updateGroupMessageState(ChatFragment.ChatRoomInfoHolder.roomId, this.parent.messageId, LinphoneChatMessage.State.NotSent.toInt());
        }
        // Reconnect is tried only when a network is reported; offline, the message simply stays
        // NotSent.
        if (BelrotecUtils.isNetworkAvailable()) {
          MessageServices.getInstance().reconnect();
        }
        Logger.d("ChatFragment", "NOT-SENT");
      }
      // Runs after either send outcome, but not when the URL was null.
      this.parent.fragment.new UploadImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { this.parent.imagePath });
    }
    return null;
  }
}
