/*
 * Callback that picks a room from its arguments (args[2] when args[0] is true, otherwise args[1]).
 * It refreshes the chat list and view, then stores and sends the audio at target and refreshes the
 * open room.
 */
package belrotec.com;

import com.talroren.extras.ICallback;

class ChatFragment$50
  implements ICallback
{
  final ChatFragment fragment;
  final String target;
  
  ChatFragment$50(ChatFragment fragment, String target)
  {
    this.fragment = fragment;
    this.target = target;
  }
  
  @Override
  public Object doIt(Object... args)
  {
    // A null args array throws NullPointerException because args is read without a check.
    String room = (String)args[1];
    String selectedRoom = room;
    if (((Boolean)args[0]).booleanValue()) {
      selectedRoom = (String)args[2];
    }
    LinphoneActivity.getInstance().refreshChatList();
    this.fragment.selectRoom(selectedRoom);
    this.fragment.refreshChatView();
    this.fragment.storeAndSendAudio(this.target);
    this.fragment.refreshOpenRoom();
    this.fragment.setRoomProperRoute(false);
    return null;
  }
}
