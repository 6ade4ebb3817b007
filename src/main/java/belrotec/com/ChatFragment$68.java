/*
 * Callback that forwards to the fragment's own callback, when one is set, with no arguments, and
 * always returns null whatever that call returns.
 */
package belrotec.com;

import com.talroren.extras.ICallback;

class ChatFragment$68 implements ICallback {
    final ChatFragment fragment;

    ChatFragment$68(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object doIt(Object... params) {
        if (this.fragment.callback != null) {
            this.fragment.callback.doIt(new Object[0]);
        }
        return null;
    }
}
