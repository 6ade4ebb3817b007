/*
 * Callback that resets the fragment's message paging state. It clears lastOutgoingId and always
 * sets allMessagesLoaded. When messages are already listed, it re-arms pull-from-start loading and
 * starts a refresh from the end of that list. With a null or empty list, it sets loadingPage and
 * resets loadedStart to -1.
 */
package belrotec.com;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.talroren.extras.ICallback;

class ChatFragment$35
  implements ICallback
{
  final ChatFragment fragment;
  
  ChatFragment$35(ChatFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public Object doIt(Object... args)
  {
    this.fragment.lastOutgoingId = -1;
    if ((this.fragment.chatMessages != null) && (this.fragment.chatMessages.size() > 0))
    {
      // Continue paging from the newest message already loaded
      this.fragment.loadingPage = false;
      // The next page starts after what is shown: for example, 30 listed messages give loadedStart
      // 30.
      this.fragment.loadedStart = this.fragment.chatMessages.size();
      this.fragment.pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
      if (this.fragment.chatMessages.size() > 0) {
        // lastBubbleId receives the timestamp of the last list entry, not an id field.
        this.fragment.lastBubbleId = ((ChatMessage)this.fragment.chatMessages.get(this.fragment.chatMessages.size() - 1)).getTimestamp();
      }
      this.fragment.pullToRefresh.setScrollY(1);
      this.fragment.pullToRefresh.setRefreshing();
    }
    else
    {
      this.fragment.loadingPage = true;
      this.fragment.loadedStart = -1;
    }
    this.fragment.allMessagesLoaded = true;
    return null;
  }
}
