/*
 * Same steps as applying a background file, but for a bitmap already in memory. It saves the
 * bitmap under the room's bg_msg JPEG name that the loader reads, shows it and scrolls to the
 * bottom. It keeps a cropped copy in pendingBubbleImage and, on non-tablet screens, passes that
 * copy to the chat settings fragment.
 */
package belrotec.com;

import android.graphics.Bitmap;

import com.talroren.utils.Utils;

import belrotec.com.utils.BitmapUtils;
import belrotec.com.utils.ScreenUtils;

class ChatFragment$64 implements Runnable {
    final ChatFragment fragment;
    final Bitmap bitmap;

    ChatFragment$64(ChatFragment fragment, Bitmap bitmap) {
        this.fragment = fragment;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        Utils.saveBitmapToAppData(this.bitmap, "bg_msg_" + LinphoneUtils.sanitizeRoomId(ChatFragment.ChatRoomInfoHolder.roomId) + ".jpeg", Bitmap.CompressFormat.JPEG);
        ChatFragment.showImageOnView(this.fragment, this.bitmap);
        this.fragment.scrollToBottom();
        this.fragment.pendingBubbleImage = BitmapUtils.cropCenterSquare(this.bitmap, 50);
        if (!ScreenUtils.isTablet()) {
            LinphoneActivity.getInstance().getChatSettingsFragment().setBackgroundImage(this.fragment.pendingBubbleImage);
        }
    }
}
