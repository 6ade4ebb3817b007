/*
 * Callback that calls the fragment's onToggle with true whatever arguments it receives, and
 * returns null.
 */
package belrotec.com;

import com.talroren.extras.ICallback;

class ChatFragment$22 implements ICallback {
    final ChatFragment fragment;

    ChatFragment$22(final ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object doIt(final Object... array) {
        fragment.onToggle(true);
        return null;
    }
}
