/*
 * Completion callback that tells the outer listener's pull-to-refresh view, through
 * onRefreshComplete, that its refresh has ended.
 */
package belrotec.com;

import com.talroren.extras.ICallback;

class ChatFragment$9$1 implements ICallback {
    final ChatFragment$9 listener;

    ChatFragment$9$1(ChatFragment$9 listener) {
        this.listener = listener;
    }

    @Override
    public Object doIt(Object... params) {
        this.listener.fragment.pullToRefresh.onRefreshComplete();
        return null;
    }
}
