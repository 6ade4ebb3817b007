/*
 * Runnable that scrolls both the plain and the touch scroll view down to their bottom edge.
 */
package belrotec.com;

import android.view.View;

class ChatFragment$38
  implements Runnable
{
  final ChatFragment fragment;
  
  ChatFragment$38(ChatFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void run()
  {
    this.fragment.scrollView.fullScroll(View.FOCUS_DOWN);
    this.fragment.touchScrollView.fullScroll(View.FOCUS_DOWN);
  }
}
