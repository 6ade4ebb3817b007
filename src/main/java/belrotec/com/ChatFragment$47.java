/*
 * Callback that sends a stored text message once it gets a room result. It opens the chosen room,
 * refreshes the chat list and view, sends the message with its type, clears the input field and
 * refreshes the open room.
 */
package belrotec.com;

import com.talroren.extras.ICallback;

import belrotec.com.utils.MessageUtils;

class ChatFragment$47
  implements ICallback
{
  final ChatFragment fragment;
  final String message;
  final MessageUtils.MESSAGE_TYPE messageType;
  
  ChatFragment$47(ChatFragment fragment, String message, MessageUtils.MESSAGE_TYPE messageType)
  {
    this.fragment = fragment;
    this.message = message;
    this.messageType = messageType;
  }
  
  @Override
  public Object doIt(Object... args)
  {
    // Null args skips everything, so nothing is sent.
    if (args != null)
    {
      String room = (String)args[1];
      String selectedRoom = room;
      // args[0] true picks args[2] over args[1]; for example (true, tag, roomId) opens roomId,
      // while (false, room) opens room.
      if (((Boolean)args[0]).booleanValue()) {
        selectedRoom = (String)args[2];
      }
      LinphoneActivity.getInstance().refreshChatList();
      // The room is selected and the view refreshed before sendMessage runs.
      this.fragment.selectRoom(selectedRoom);
      this.fragment.refreshChatView();
      this.fragment.sendMessage(this.message, this.messageType);
      this.fragment.inputEdit.setText("");
      this.fragment.refreshOpenRoom();
      this.fragment.setRoomProperRoute(false);
    }
    return null;
  }
}
