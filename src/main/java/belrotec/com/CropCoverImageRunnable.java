/*
 * Decodes and orientation-corrects the chosen cover image, tells the cover-changing popup that a
 * crop has started, and opens a crop menu shaped 1200:450 whose result goes to
 * CoverImageCropListener. Unlike the camera and avatar runnables, it leaves the source file in
 * place.
 */
package belrotec.com;

import android.graphics.Bitmap;

import com.talroren.custom_dialog.CropPhotoDialogMenu;
import com.talroren.utils.Utils;

class CropCoverImageRunnable implements Runnable {
	
	final LinphoneActivity activity;
	final String imagePath;
	
	CropCoverImageRunnable(LinphoneActivity activity, String imagePath) {
		this.activity = activity;
		this.imagePath = imagePath;
	}

	@Override
	public void run() {
		Bitmap bitmap = Utils
				.decodeFileSampled(imagePath, 1);
		Bitmap rotatedBitmap = Utils.rotateBitmap(imagePath,
				bitmap);
		// Only a non-null rotated bitmap opens the menu; otherwise run shows nothing.
		if (rotatedBitmap != null) {
			CoverChangingDialogPopup.getInstance().onCropStarted();
			activity.cropMenu = new CropPhotoDialogMenu(
					LinphoneActivity.getInstance());
			// 1200:450 reduces to 8:3, so a crop 800 wide is 300 tall.
			activity.cropMenu.setAspectRatio(1200, 450);
			activity.cropMenu
					.setOnCropImageCompleteListener(new CoverImageCropListener(this));
			activity.cropMenu.setBitmap(rotatedBitmap);
			activity.cropMenu.setButtonTitle(
					belrotec.com.utils.Utils.getStringResource(R.string.ok),
					belrotec.com.utils.Utils.getStringResource(R.string.done),
					belrotec.com.utils.Utils.getStringResource(R.string.cancel));
			activity.cropMenu.show(activity
					.getWindow().getDecorView()
					.getRootView());
		}
	}

}
