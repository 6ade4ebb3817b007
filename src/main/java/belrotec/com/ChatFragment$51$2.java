/*
 * Result step of the audio upload, given the URL from the background step. A null URL marks the
 * bubble and the stored message NotSent and writes the parent's json back as content. Otherwise it
 * marks the row Sending and builds audio content from the URL, duration and remoteUri. It sends
 * that as a single or group message, stores the content, starts auto-resend, and writes Sent or
 * NotSent to the bubble and the database. Each database call has a single and a group form, chosen
 * by the current room type.
 */
package belrotec.com;

import com.talroren.extras.ICallback;

import org.jivesoftware.smack.packet.Message;
import org.linphone.core.LinphoneChatMessage;

import belrotec.com.app.App;
import belrotec.com.common.Logger;
import belrotec.com.ui.BubbleChat;
import belrotec.com.utils.MessageUtils;
import belrotec.com.utils.BelrotecUtils;

class ChatFragment$51$2
  implements ICallback
{
  final ChatFragment$51 parent;
  final BubbleChat chat;
  
  ChatFragment$51$2(ChatFragment$51 parent, BubbleChat chat)
  {
    this.parent = parent;
    this.chat = chat;
  }
  
  @Override
  public Object doIt(Object... args)
  {
    String url = (String)args[0];
    if (url == null)
    {
      // The bubble is marked NotSent for any room type, but database rows change only for single
      // or group rooms.
      this.chat.setState(LinphoneChatMessage.State.NotSent);
      if (ChatFragment.ChatRoomInfoHolder.isType(ChatFragment.ChatRoomInfoHolder.TYPE.SINGLE))
      {
        App.getChatDatabaseManager().updateMessageState(ChatFragment.ChatRoomInfoHolder.roomId, this.parent.chatId, LinphoneChatMessage.State.NotSent.toInt());
        // parent.json stays as the content, so no remote address is recorded for an upload that
        // produced no URL.
        App.getChatDatabaseManager().updateMessageContent(this.parent.chatId, this.parent.json, this.parent.filePath, ChatFragment.ChatRoomInfoHolder.getRoomKey(), false);
      }
      else if (ChatFragment.ChatRoomInfoHolder.isType(ChatFragment.ChatRoomInfoHolder.TYPE.GROUP))
      {
        App.getChatDatabaseManager().updateGroupMessageState(ChatFragment.ChatRoomInfoHolder.roomId, this.parent.chatId, LinphoneChatMessage.State.NotSent.toInt());
        App.getChatDatabaseManager().updateMessageContent(this.parent.chatId, this.parent.json, this.parent.filePath, ChatFragment.ChatRoomInfoHolder.getRoomKey(), true);
      }
    }
    else
    {
      if (ChatFragment.ChatRoomInfoHolder.isType(ChatFragment.ChatRoomInfoHolder.TYPE.SINGLE)) {
        // Sending is written only to the database; the bubble keeps its state until the send
        // result is known.
        App.getChatDatabaseManager().updateMessageState(ChatFragment.ChatRoomInfoHolder.roomId, this.parent.chatId, LinphoneChatMessage.State.Sending.toInt());
      } else if (ChatFragment.ChatRoomInfoHolder.isType(ChatFragment.ChatRoomInfoHolder.TYPE.GROUP)) {
        App.getChatDatabaseManager().updateGroupMessageState(ChatFragment.ChatRoomInfoHolder.roomId, this.parent.chatId, LinphoneChatMessage.State.Sending.toInt());
      }
      // The extra arguments go in as the boxed duration followed by remoteUri.
      String content = MessageUtils.buildContent(MessageUtils.MESSAGE_TYPE.AUDIO, url, new Object[] { Integer.valueOf(this.parent.duration), this.parent.remoteUri });
      // Stays false when the room is neither single nor group, which leads to the NotSent branch
      // below.
      boolean sent = false;
      if (ChatFragment.ChatRoomInfoHolder.isType(ChatFragment.ChatRoomInfoHolder.TYPE.SINGLE))
      {
        sent = MessageUtils.sendChatMessage(MessageServices.connection, ChatFragment.ChatRoomInfoHolder.getRoomKey(), Message.BodyType.body, "" + this.parent.chatId, this.parent.remoteUri, content);
        App.getChatDatabaseManager().updateMessageContent(this.parent.chatId, content, this.parent.filePath, ChatFragment.ChatRoomInfoHolder.getRoomKey(), false);
        // Auto-resend starts after each send attempt, whatever its outcome.
        MessageUtils.startAutoResend();
      }
      else if (ChatFragment.ChatRoomInfoHolder.isType(ChatFragment.ChatRoomInfoHolder.TYPE.GROUP))
      {
        sent = MessageUtils.sendGroupChatMessage(MessageServices.connection, ChatFragment.ChatRoomInfoHolder.getRoomKey(), Message.BodyType.body, "" + this.parent.chatId, this.parent.remoteUri, content);
        App.getChatDatabaseManager().updateMessageContent(this.parent.chatId, content, this.parent.filePath, ChatFragment.ChatRoomInfoHolder.getRoomKey(), true);
        MessageUtils.startAutoResend();
      }
      if (sent)
      {
        // The bubble and the matching table both move to Sent, so the view and the stored state
        // agree.
        this.chat.setState(LinphoneChatMessage.State.Sent);
        if (ChatFragment.ChatRoomInfoHolder.isType(ChatFragment.ChatRoomInfoHolder.TYPE.SINGLE)) {
          App.getChatDatabaseManager().updateMessageState(ChatFragment.ChatRoomInfoHolder.roomId, this.parent.chatId, LinphoneChatMessage.State.Sent.toInt());
        } else if (ChatFragment.ChatRoomInfoHolder.isType(ChatFragment.ChatRoomInfoHolder.TYPE.GROUP)) {
          App.getChatDatabaseManager().updateGroupMessageState(ChatFragment.ChatRoomInfoHolder.roomId, this.parent.chatId, LinphoneChatMessage.State.Sent.toInt());
        }
        Logger.d("ChatFragment", "SENT");
      }
      else
      {
        this.chat.setState(LinphoneChatMessage.State.NotSent);
        if (ChatFragment.ChatRoomInfoHolder.isType(ChatFragment.ChatRoomInfoHolder.TYPE.SINGLE)) {
          App.getChatDatabaseManager().updateMessageState(ChatFragment.ChatRoomInfoHolder.roomId, this.parent.chatId, LinphoneChatMessage.State.NotSent.toInt());
        } else if (ChatFragment.ChatRoomInfoHolder.isType(ChatFragment.ChatRoomInfoHolder.TYPE.GROUP)) {
          App.getChatDatabaseManager().updateGroupMessageState(ChatFragment.ChatRoomInfoHolder.roomId, this.parent.chatId, LinphoneChatMessage.State.NotSent.toInt());
        }
        // Reconnect is tried only when a network is reported; with none, the message stays
        // NotSent.
        if (BelrotecUtils.isNetworkAvailable()) {
          MessageServices.getInstance().reconnect();
        }
        Logger.d("ChatFragment", "NOT-SENT");
      }
    }
    return null;
  }
}
