/*
 * Background step of the audio upload. It uploads the file at the parent's filePath as aac with
 * the current user's name and token, always with type "2", and returns the URL.
 */
package belrotec.com;

import com.talroren.extras.ICallback;
import com.talroren.network.NetworkManager;

class ChatFragment$51$1
  implements ICallback
{
  final ChatFragment$51 parent;
  
  ChatFragment$51$1(ChatFragment$51 parent)
  {
    this.parent = parent;
  }
  
  @Override
  public Object doIt(Object... args)
  {
    return NetworkManager.uploadImage("2", LinphoneActivity.currentUser.getUsername(), LinphoneActivity.currentUser.getToken(), this.parent.filePath, "", "aac");
  }
}
