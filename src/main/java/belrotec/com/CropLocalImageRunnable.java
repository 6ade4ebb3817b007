/*
 * Decodes a local image with sample setting 2, corrects its orientation, and opens the shared crop
 * menu with a square frame; LocalImageCropListener handles the crop result. The source path is not
 * deleted.
 */
package belrotec.com;

import android.graphics.Bitmap;

import com.talroren.custom_dialog.CropPhotoDialogMenu;
import com.talroren.utils.Utils;

class CropLocalImageRunnable implements Runnable {
	
	final LinphoneActivity activity;
	final String imagePath;
	
	CropLocalImageRunnable(LinphoneActivity activity, String imagePath) {
		this.activity = activity;
		this.imagePath = imagePath;
	}

	@Override
	public void run() {
		Bitmap bit = Utils.decodeFileSampled(imagePath, 2);
		Bitmap rotatedBitmap = Utils.rotateBitmap(imagePath, bit);
		// A null rotated bitmap leaves the crop menu closed.
		if (rotatedBitmap != null) {
			activity.cropMenu = new CropPhotoDialogMenu(LinphoneActivity.getInstance());
			// The square frame lets LocalImageCropListener scale the crop to 250x250 without
			// distorting it.
			activity.cropMenu.setAspectRatio(1, 1);
			activity.cropMenu.setOnCropImageCompleteListener(new LocalImageCropListener(this));
			activity.cropMenu.setBitmap(rotatedBitmap);
			activity.cropMenu.setButtonTitle(
					belrotec.com.utils.Utils.getStringResource(R.string.ok),
					belrotec.com.utils.Utils.getStringResource(R.string.done),
					belrotec.com.utils.Utils.getStringResource(R.string.cancel));
			activity.cropMenu.show(activity.rootView);
		}
	}

}
