/*
 * Callback that ignores its arguments and sets the soft input mode of the host activity's window
 * to 16 each time it runs.
 */
package belrotec.com;

import com.talroren.extras.ICallback;

class ChatFragment$27 implements ICallback {
    final ChatFragment fragment;

    ChatFragment$27(final ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object doIt(final Object... array) {
        fragment.getHostActivity().getWindow().setSoftInputMode(16);
        return null;
    }
}
