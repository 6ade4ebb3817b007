/*
 * Handles a finished cover crop: saves the image as a fixed-name JPEG in app data, shows the path
 * through showStatusMessage, closes and detaches the crop menu, and then calls
 * showCoverChangingPopup(false).
 */
package belrotec.com;

import android.graphics.Bitmap;

import com.talroren.Interfaces.OnCropImageCompleteListener;
import com.talroren.utils.Utils;

class CoverImageCropListener implements OnCropImageCompleteListener {
	
	final CropCoverImageRunnable owner;
	
	CoverImageCropListener(CropCoverImageRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void onCropImageComplete(Bitmap finalBit) {
		String path = Utils.saveBitmapToAppData(finalBit, "belrotec_temp_img.jpeg",
				Bitmap.CompressFormat.JPEG);
		owner.activity.showStatusMessage(path);
		owner.activity.cropMenu.dismiss();
		owner.activity.cropMenu.setOnCropImageCompleteListener(null);
		owner.activity.showCoverChangingPopup(false);
	}

}
