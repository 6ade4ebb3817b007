/*
 * Callback that ignores its arguments, asks the fragment to open the gallery picker, and returns
 * null.
 */
package belrotec.com;

import com.talroren.extras.ICallback;

class ChatFragment$21 implements ICallback {
    final ChatFragment fragment;

    ChatFragment$21(final ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object doIt(final Object... array) {
        fragment.openGalleryPicker();
        return null;
    }
}
