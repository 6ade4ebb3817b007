/*
 * Callback that calls openSingleChat on the fragment, ignores its parameters and returns null.
 */
package belrotec.com;

import com.talroren.extras.ICallback;

class ChatFragment$67 implements ICallback {
    final ChatFragment fragment;

    ChatFragment$67(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object doIt(Object... params) {
        this.fragment.openSingleChat();
        return null;
    }
}
