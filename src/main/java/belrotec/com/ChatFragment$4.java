/*
 * No-op callback that ignores its arguments and the fragment and always returns null.
 */
package belrotec.com;

import com.talroren.extras.ICallback;

class ChatFragment$4
  implements ICallback
{
  final ChatFragment fragment;
  
  ChatFragment$4(ChatFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public Object doIt(Object... args)
  {
    return null;
  }
}
