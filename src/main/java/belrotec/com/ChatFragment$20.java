/*
 * Callback that ignores its arguments, asks the fragment to open the camera, and returns null.
 */
package belrotec.com;

import com.talroren.extras.ICallback;

class ChatFragment$20 implements ICallback {
    final ChatFragment fragment;

    ChatFragment$20(final ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object doIt(final Object... array) {
        fragment.openCamera();
        return null;
    }
}
