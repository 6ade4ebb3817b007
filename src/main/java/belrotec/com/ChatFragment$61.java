/*
 * Callback that reads back the current room's saved chat background. The file is a JPEG named from
 * the sanitized room id, kept in an app folder on external storage, and is decoded with sample
 * factor 3.
 */
package belrotec.com;

import android.os.Environment;

import com.talroren.extras.ICallback;
import com.talroren.utils.Utils;

import java.io.File;

class ChatFragment$61 implements ICallback {
    final ChatFragment fragment;

    ChatFragment$61(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object doIt(Object... params) {
        File f = new File(Environment.getExternalStorageDirectory() + "/Android/data/noteboard.example/");
        String filename = "bg_msg_" + LinphoneUtils.sanitizeRoomId(ChatFragment.ChatRoomInfoHolder.roomId) + ".jpeg";
        return Utils.decodeFileSampled(f + "/" + filename, 3);
    }
}
