/*
 * Decodes the chosen image at sample size 1. Only when a current user exists does it save the
 * image as a JPEG in app data and show a circular copy in avatarView.
 */
package belrotec.com;

import android.graphics.Bitmap;

import com.talroren.utils.Utils;

import belrotec.com.app.App;
import belrotec.com.utils.BitmapUtils;

class LinphoneActivity$96 implements Runnable
{
	final LinphoneActivity activity;
	final String imagePath;
	
	LinphoneActivity$96(LinphoneActivity activity, String imagePath)
	{
		this.activity = activity;
		this.imagePath = imagePath;
	}
	
	public void run()
	{
		Bitmap bitmap = Utils.decodeFileSampled(this.imagePath, 1);
		if (LinphoneActivity.currentUser != null)
		{
			// Saved before cropping, so the file holds the uncropped image; user id 7 gives
			// avatar_7.jpeg.
			String avatarPath = Utils.saveBitmapToAppData(bitmap, "avatar_" + LinphoneActivity.currentUser.getId() + ".jpeg", Bitmap.CompressFormat.JPEG);
			bitmap = BitmapUtils.makeCircular(bitmap);
			// The file is found again by its name (LinphoneActivity.loadOwnAvatar).
			this.activity.avatarView.setImageBitmap(bitmap);
		}
	}
}
