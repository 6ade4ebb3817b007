/*
 * Runnable that applies an image file as the current room's chat background. It decodes the file
 * with sample factor 2 and saves it under the bg_msg JPEG name that the background loader reads
 * back. It then shows the image, scrolls to the bottom and stores a cropped copy in
 * pendingBubbleImage. On non-tablet screens, that copy also goes to the chat settings fragment.
 */
package belrotec.com;

import android.graphics.Bitmap;

import com.talroren.utils.Utils;

import belrotec.com.utils.BitmapUtils;
import belrotec.com.utils.ScreenUtils;

class ChatFragment$63 implements Runnable {
    final ChatFragment fragment;
    final String path;

    ChatFragment$63(ChatFragment fragment, String path) {
        this.fragment = fragment;
        this.path = path;
    }

    @Override
    public void run() {
        Bitmap widthOrientation = Utils.decodeFileSampled(this.path, 2);
        Utils.saveBitmapToAppData(widthOrientation, "bg_msg_" + LinphoneUtils.sanitizeRoomId(ChatFragment.ChatRoomInfoHolder.roomId) + ".jpeg", Bitmap.CompressFormat.JPEG);
        ChatFragment.showImageOnView(this.fragment, widthOrientation);
        this.fragment.scrollToBottom();
        this.fragment.pendingBubbleImage = BitmapUtils.cropCenterSquare(widthOrientation, 50);
        if (!ScreenUtils.isTablet()) {
            LinphoneActivity.getInstance().getChatSettingsFragment().setBackgroundImage(this.fragment.pendingBubbleImage);
        }
    }
}
