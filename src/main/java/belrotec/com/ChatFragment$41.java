/*
 * Callback that handles the Boolean result of creating a group room. On true, it clears the
 * pending room, stores the group info stamped with the current time, marks the room joined and
 * passes true, tag and roomId to the wrapped callback. On false, it unlocks sending, shows a
 * connection error and returns without calling back.
 */
package belrotec.com;

import com.talroren.extras.ICallback;

import belrotec.com.app.App;

class ChatFragment$41
  implements ICallback
{
  final ChatFragment fragment;
  final String roomId;
  final String sender;
  final String recipient;
  final String content;
  final ICallback callback;
  final String tag;
  
  ChatFragment$41(ChatFragment fragment, String roomId, String sender, String recipient, String content, ICallback callback, String tag)
  {
    this.fragment = fragment;
    this.roomId = roomId;
    this.sender = sender;
    this.recipient = recipient;
    this.content = content;
    this.callback = callback;
    this.tag = tag;
  }
  
  @Override
  public Object doIt(Object... args)
  {
    // args[0] must be a Boolean; a null or missing first argument throws before either branch
    // runs.
    if (((Boolean)args[0]).booleanValue())
    {
      this.fragment.clearPendingRoom();
      // The row is stamped with System.currentTimeMillis() at the moment the result arrives.
      App.getChatDatabaseManager().insertGroupInfo(this.roomId, this.sender, this.recipient, this.content, "", System.currentTimeMillis());
      ChatFragment.ChatRoomInfoHolder.markJoined(this.roomId);
    }
    else
    {
      // A room that was not created is not opened: the picker keeps the recipients and the text.
      this.fragment.sendLocked = false;
      this.fragment.showError("No connection to the chat server.", false);
      return null;
    }
    // The callback receives true, tag and roomId.
    this.callback.doIt(new Object[] { Boolean.valueOf(true), this.tag, this.roomId });
    return null;
  }
}
