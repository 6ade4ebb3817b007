/*
 * Background step of the image upload. It uploads the file named by the parent's uploadKey as jpeg
 * with the current user's name and token, passing "2" for a single room and "4" for a group room,
 * and returns the resulting URL.
 */
package belrotec.com;

import com.talroren.extras.ICallback;
import com.talroren.network.NetworkManager;

class ChatFragment$49$1
  implements ICallback
{
  final ChatFragment$49 parent;
  
  ChatFragment$49$1(ChatFragment$49 parent)
  {
    this.parent = parent;
  }
  
  @Override
  public Object doIt(Object... args)
  {
    // For a room of neither type, no upload is made and null is returned, which the result step
    // handles as its no-URL case.
    String url = null;
    if (ChatFragment.ChatRoomInfoHolder.isType(ChatFragment.ChatRoomInfoHolder.TYPE.SINGLE)) {
      url = NetworkManager.uploadImage("2", LinphoneActivity.currentUser.getUsername(), LinphoneActivity.currentUser.getToken(), this.parent.uploadKey, "", "jpeg");
    } else if (ChatFragment.ChatRoomInfoHolder.isType(ChatFragment.ChatRoomInfoHolder.TYPE.GROUP)) {
      url = NetworkManager.uploadImage("4", LinphoneActivity.currentUser.getUsername(), LinphoneActivity.currentUser.getToken(), this.parent.uploadKey, "", "jpeg");
    }
    return url;
  }
}
