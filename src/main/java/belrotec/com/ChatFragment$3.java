/*
 * Callback that loads the shared default-thumbnail and placeholder bitmaps into ChatFragment's
 * static fields, decoding each one only while its field is still null.
 */
package belrotec.com;

import com.talroren.extras.ICallback;
import com.talroren.utils.Utils;

import belrotec.com.app.App;

class ChatFragment$3 implements ICallback {
    final ChatFragment fragment;

    ChatFragment$3(final ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object doIt(final Object... array) {
        // Because the fields are static, a bitmap decoded once is reused by every ChatFragment
        // until the field is set back to null.
        if (ChatFragment.defaultThumbnail == null) {
            ChatFragment.defaultThumbnail = Utils.decodeResourceSampled(App.getAppResources(), R.drawable.default_thumbnail, 1);
        }
        if (ChatFragment.placeholderImage == null) {
            ChatFragment.placeholderImage = Utils.decodeResourceSampled(App.getAppResources(), R.drawable.placeholder_image, 2);
        }
        return null;
    }
}
