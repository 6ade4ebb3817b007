/*
 * Handles a finished square crop from the camera flow: saves the JPEG under a unique name, shows
 * it in a chat notification, closes the crop menu and passes the saved path to updateUserInfo.
 */
package belrotec.com;

import android.graphics.Bitmap;

import com.talroren.Interfaces.OnCropImageCompleteListener;

import belrotec.com.utils.Utils;

class CameraImageCropListener implements OnCropImageCompleteListener {
	
	final CropCameraImageRunnable owner;
	
	CameraImageCropListener(CropCameraImageRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void onCropImageComplete(final Bitmap bit) {
		// The name is an MD5 of the current time plus a fixed suffix, so two crops a millisecond
		// apart get different file names.
		String fileName = Utils.md5(System.currentTimeMillis()+"belrotec_temp_img.jpeg") + ".jpg";

		String path = com.talroren.utils.Utils.saveBitmapToAppData(bit, fileName, Bitmap.CompressFormat.JPEG);
		owner.activity.showChatNotification(path);
		owner.activity.cropMenu.dismiss();
		// Cleared after dismissing so the closed menu keeps no reference to this listener.
		owner.activity.cropMenu.setOnCropImageCompleteListener(null);

		owner.activity.updateUserInfo("", "", path, "", true);
	}

}
