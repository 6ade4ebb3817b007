/*
 * Callback that does nothing: doIt ignores the fragment and its parameters and always returns
 * null.
 */
package belrotec.com;

import com.talroren.extras.ICallback;

class ChatFragment$60 implements ICallback {
    final ChatFragment fragment;

    ChatFragment$60(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object doIt(Object... params) {
        return null;
    }
}
