/*
 * Receives the bitmap from the avatar crop menu, saves it as a JPEG with a fixed name in app data,
 * and passes the saved path to the chat fragment's showNotice before closing the menu.
 */
package belrotec.com;

import android.graphics.Bitmap;

import com.talroren.Interfaces.OnCropImageCompleteListener;
import com.talroren.utils.Utils;

class AvatarCropListener implements OnCropImageCompleteListener {
	
	final CropAvatarImageRunnable owner;
	
	AvatarCropListener(CropAvatarImageRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void onCropImageComplete(Bitmap bit) {
		String path = Utils.saveBitmapToAppData(bit,
				"belrotec_temp_img.jpeg",
				Bitmap.CompressFormat.JPEG);
		owner.activity.getChatFragment().showNotice(path);
		owner.activity.cropMenu.dismiss();
		// The listener is detached after dismissing, so the closed menu keeps no reference back to
		// this listener or its owner.
		owner.activity.cropMenu.setOnCropImageCompleteListener(null);
	}

}
