/*
 * Decodes an image file, corrects its orientation, refreshes the cover-changing popup on the UI
 * thread, and opens a crop menu locked to a 9:20 ratio whose result goes to AvatarCropListener.
 * The source file is deleted at the end.
 */
package belrotec.com;

import android.graphics.Bitmap;

import com.talroren.custom_dialog.CropPhotoDialogMenu;
import com.talroren.utils.Utils;

import java.io.File;

class CropAvatarImageRunnable implements Runnable {
	
	final LinphoneActivity activity;
	final File imageFile;
	
	CropAvatarImageRunnable(LinphoneActivity activity, File imageFile) {
		this.activity = activity;
		this.imageFile = imageFile;
	}

	@Override
	public void run() {
		Bitmap bitmap = Utils
	            .decodeFileSampled(imageFile.getAbsolutePath(), 1);
		if (bitmap != null) {
			Bitmap rotatedBitmap = Utils.rotateBitmap(imageFile.toString(), bitmap);
			
			LinphoneActivity.isTablet();
			// The refresh is posted through runOnUiThread; the rest of run continues at once
			// without waiting for it.
			LinphoneActivity.getInstance().runOnUiThread(new AvatarRefreshRunnable(this));

			activity.cropMenu = new CropPhotoDialogMenu(
					LinphoneActivity.getInstance());
			activity.cropMenu.setAspectRatio(9, 20);
			activity.cropMenu
					.setOnCropImageCompleteListener(new AvatarCropListener(this));
			activity.cropMenu.setBitmap( rotatedBitmap);
			activity.cropMenu.setButtonTitle(
					belrotec.com.utils.Utils.getStringResource(R.string.ok),
					belrotec.com.utils.Utils.getStringResource(R.string.done),
					belrotec.com.utils.Utils.getStringResource(R.string.cancel));
			activity.cropMenu.show(activity.getWindow()
					.getDecorView().getRootView());
		}
		
		// The file is deleted whether or not decoding succeeded; the menu already holds the
		// decoded bitmap rather than the file.
		imageFile.delete();
	}

}
