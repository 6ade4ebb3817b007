/*
 * Prepares a camera photo for a square crop: decodes the file, rotates it by the angle its EXIF
 * orientation tag gives, opens the shared crop menu with CameraImageCropListener, and deletes the
 * source file. A file that cannot be decoded is only deleted.
 */
package belrotec.com;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.talroren.custom_dialog.CropPhotoDialogMenu;
import com.talroren.utils.Utils;

import java.io.File;
import java.io.IOException;

class CropCameraImageRunnable implements Runnable {
	
	final LinphoneActivity activity;
	final File imageFile;
	
	CropCameraImageRunnable(LinphoneActivity activity, File imageFile) {
		this.activity = activity;
		this.imageFile = imageFile;
	}

	@Override
	public void run() {
		Bitmap bit = Utils.decodeFileSampled(imageFile.getAbsolutePath(), 1);
		if (bit != null) {
			Matrix rotateMatrix = new Matrix();
			// Stays 0 when the tag is missing or normal, when it holds any value other than the
			// three rotations, or when reading EXIF throws.
			int rotation = 0;
			try {
				ExifInterface exif = new ExifInterface(imageFile.toString());
				int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
						ExifInterface.ORIENTATION_NORMAL);
				// For example, ORIENTATION_ROTATE_90 maps to a 90 degree turn, so a 4000x3000
				// bitmap becomes 3000x4000.
				if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
					rotation = 90;
				} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
					rotation = 180;
				} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
					rotation = 270;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			rotateMatrix.postRotate(rotation);
			// With rotation 0 the matrix is the identity, so the size and orientation stay
			// unchanged.
			Bitmap rotatedBitmap = Bitmap.createBitmap(bit, 0, 0,
					bit.getWidth(), bit.getHeight(), rotateMatrix, true);

			LinphoneActivity.isTablet();
			activity.cropMenu = new CropPhotoDialogMenu(
					LinphoneActivity.getInstance());
			activity.cropMenu.setAspectRatio(1, 1);
			activity.cropMenu
					.setOnCropImageCompleteListener(new CameraImageCropListener(this));
			activity.cropMenu.setBitmap(rotatedBitmap);
			activity.cropMenu.setButtonTitle(
					belrotec.com.utils.Utils.getStringResource(R.string.ok),
					belrotec.com.utils.Utils.getStringResource(R.string.done),
					belrotec.com.utils.Utils.getStringResource(R.string.cancel));
			activity.cropMenu.show(activity.rootView);
		}
		// The file is deleted after decoding, so the crop works only from the in-memory bitmap.
		imageFile.delete();
	}

}
