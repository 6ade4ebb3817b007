/*
 * Callback that passes its first argument, which must be a Boolean, to the fragment's onToggle and
 * returns null.
 */
package belrotec.com;

import com.talroren.extras.ICallback;

class ChatFragment$23 implements ICallback {
    final ChatFragment fragment;

    ChatFragment$23(final ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object doIt(final Object... array) {
        fragment.onToggle((Boolean) array[0]);
        return null;
    }
}
