/*
 * Pull-to-refresh listener that answers each pull by calling loadPreviousPage with a null first
 * argument and a ChatFragment$9$1 callback that ends the refresh state.
 */
package belrotec.com;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ChatFragment$9 implements PullToRefreshBase.OnRefreshListener<ScrollView> {
    final ChatFragment fragment;

    ChatFragment$9(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
        ChatFragment.loadPreviousPage(this.fragment, null, new ChatFragment$9$1(this));
    }
}
