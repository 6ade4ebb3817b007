/*
 * Decodes the image file at imagePath with sample size 1 and adds the bitmap as a new cover in the
 * CoverChangingDialogPopup singleton's cover fragment.
 */
package belrotec.com;

import android.graphics.Bitmap;

import com.talroren.utils.Utils;

class LinphoneActivity$97 implements Runnable
{
		final LinphoneActivity activity;
		final String imagePath;
		
		LinphoneActivity$97(LinphoneActivity activity, String imagePath)
		{
			this.activity = activity;
			this.imagePath = imagePath;
		}
		
		public void run()
		{
			Bitmap bitmap = Utils.decodeFileSampled(this.imagePath, 1);
			CoverChangingDialogPopup.getInstance().coverFragment.addCover(bitmap);
		}
}
