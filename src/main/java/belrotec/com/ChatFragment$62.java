/*
 * Callback that shows a chat background on the fragment and keeps the result of cropCenterSquare
 * with 50 in pendingBubbleImage. When params[0] is non-null, it is used as the bitmap. Otherwise
 * the shared default drawable is shown and cropped the same way.
 */
package belrotec.com;

import android.graphics.Bitmap;

import com.talroren.extras.ICallback;
import com.talroren.utils.Utils;

import belrotec.com.app.App;
import belrotec.com.utils.BitmapUtils;

class ChatFragment$62 implements ICallback {
    final ChatFragment fragment;

    ChatFragment$62(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object doIt(Object... params) {
        boolean hasCover = false;
        Bitmap bitmap = null;
        if (params[0] != null) {
            bitmap = (Bitmap) params[0];
            hasCover = true;
        }
        if (hasCover) {
            ChatFragment.showImageOnView(this.fragment, bitmap);
            this.fragment.pendingBubbleImage = BitmapUtils.cropCenterSquare(bitmap, 50);
        } else {
            // no saved background for this room, use the default one
            if (ChatFragment.placeholderImage == null) {
                // Decoded once with sample factor 2 and cached in the static placeholderImage, so
                // later fragments reuse the same bitmap.
                ChatFragment.placeholderImage = Utils.decodeResourceSampled(App.getAppResources(), R.drawable.bg_message, 2);
            }
            ChatFragment.showImageOnView(this.fragment, ChatFragment.placeholderImage);
            this.fragment.pendingBubbleImage = BitmapUtils.cropCenterSquare(ChatFragment.placeholderImage, 50);
        }
        return null;
    }
}
