/*
 * Handles a finished crop for the LinphoneActivity$66 owner in the same way as the cover listener:
 * saves a fixed-name JPEG, shows its path as a status message, closes and detaches the menu, and
 * calls showCoverChangingPopup(false).
 */
package belrotec.com;

import android.graphics.Bitmap;

import com.talroren.Interfaces.OnCropImageCompleteListener;
import com.talroren.utils.Utils;

class CropFileListener implements OnCropImageCompleteListener {
	
	final LinphoneActivity$66 owner;
	
	CropFileListener(LinphoneActivity$66 owner) {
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
