/*
 * Callback given a decoded bitmap and an optional preview for an image message. It shows the
 * preview in the bubble and saves the image twice under imageName, once as full .jpg and once as
 * low-quality _thumb.jpg. It then points the open image viewer and the stored message at
 * imagePath. Last, it starts a background request whose two steps upload the file and send the
 * message. The fields carry the message's id, paths and recipient to those steps, which read them
 * through their parent reference.
 */
package belrotec.com;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.talroren.extras.ICallback;
import com.talroren.utils.Utils;

import belrotec.com.app.App;
import belrotec.com.ui.BubbleChat;

class ChatFragment$49
  implements ICallback
{
  final ChatFragment fragment;
  final BubbleChat chat;
  final String imageName;
  final int messageId;
  final String imagePath;
  final String uploadKey;
  final String recipient;
  final String roomName;
  
  ChatFragment$49(ChatFragment fragment, BubbleChat chat, String imageName, int messageId, String imagePath, String uploadKey, String recipient, String roomName)
  {
    this.fragment = fragment;
    this.chat = chat;
    this.imageName = imageName;
    this.messageId = messageId;
    this.imagePath = imagePath;
    this.uploadKey = uploadKey;
    this.recipient = recipient;
    this.roomName = roomName;
  }
  
  @Override
  public Object doIt(Object... args)
  {
    Bitmap bitmap = (Bitmap)args[0];
    Bitmap preview = (Bitmap)args[1];
    // Without a preview, the bubble keeps its current content.
    if (preview != null) {
      this.chat.setContentBitmap(preview);
    }
    Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    Utils.saveBitmapToAppData(bitmap, this.imageName + ".jpg", format);
    Utils.saveBitmapLowQuality(bitmap, this.imageName + "_thumb.jpg", format);
    if (MessageImagesViewPopup.isShowing()) {
      MessageImagesViewPopup.getInstance().fragment.updateItemPath(this.messageId, this.imagePath);
    }
    // Single rooms store the path with setChatValue and group rooms with setGroupChatFlag; a room
    // of neither type stores nothing.
    if (ChatFragment.ChatRoomInfoHolder.isType(ChatFragment.ChatRoomInfoHolder.TYPE.SINGLE)) {
      App.getChatDatabaseManager().setChatValue(this.messageId, this.imagePath);
    } else if (ChatFragment.ChatRoomInfoHolder.isType(ChatFragment.ChatRoomInfoHolder.TYPE.GROUP)) {
      App.getChatDatabaseManager().setGroupChatFlag(this.messageId, this.imagePath);
    }
    // Upload in the background, then send the message with the uploaded address
    LinphoneActivity.RequestToServerAsync request = new LinphoneActivity.RequestToServerAsync(LinphoneActivity.RequestToServerAsync.lastTag);
    request.setBackgroundCallback(new ChatFragment$49$1(this));
    request.setResultCallback(new ChatFragment$49$2(this));
    // Runs on the shared thread pool with an empty parameter array; the steps take their inputs
    // from this object's fields.
    request.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
    return null;
  }
}
