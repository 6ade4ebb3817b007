/*
 * Runnable that makes the newest messageLimit child views of messageContainer visible, then asks
 * the activity to refresh its unread count.
 */
package belrotec.com;

import android.view.View;

class ChatFragment$36
  implements Runnable
{
  final ChatFragment fragment;
  
  ChatFragment$36(ChatFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void run()
  {
    // Make the last messageLimit message views visible
    int i = this.fragment.messageContainer.getChildCount() - this.fragment.messageLimit;
    // With fewer children than the limit, for example 3 children and a limit of 20 (giving -17),
    // start at 0 so all 3 are shown.
    if (i < 0) {
      i = 0;
    }
    for (; i < this.fragment.messageContainer.getChildCount(); i++) {
      this.fragment.messageContainer.getChildAt(i).setVisibility(View.VISIBLE);
    }
    LinphoneActivity.getInstance().refreshUnreadCount();
  }
}
