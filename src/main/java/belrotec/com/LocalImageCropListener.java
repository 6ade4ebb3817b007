/*
 * Handles a finished square crop of a local image: shrinks it to 250x250, saves it under a unique
 * name, shows it in a chat notification, closes the crop menu and passes the saved path to
 * updateUserInfo.
 */
package belrotec.com;

import android.graphics.Bitmap;

import com.talroren.Interfaces.OnCropImageCompleteListener;

import belrotec.com.utils.Utils;

class LocalImageCropListener implements OnCropImageCompleteListener {
	
	final CropLocalImageRunnable owner;
	
	LocalImageCropListener(CropLocalImageRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void onCropImageComplete(Bitmap bit) {
		// Any crop size is scaled to 250x250, so a 1000x1000 crop shrinks by a factor of four; a
		// non-square input would be stretched.
		Bitmap avatarBimap = Bitmap.createScaledBitmap(bit, 250, 250, true);

		String fileName = Utils.md5(System.currentTimeMillis()+"belrotec_temp_img.jpeg") + ".jpg";
		String path = com.talroren.utils.Utils.saveBitmapToAppData(avatarBimap, fileName, Bitmap.CompressFormat.JPEG);
		owner.activity.showChatNotification(path);
		owner.activity.cropMenu.dismiss();
		owner.activity.cropMenu.setOnCropImageCompleteListener(null);

		owner.activity.updateUserInfo("", "", path, "", true);
	}

}
