/*
 * Adds an already decoded bitmap as a cover in the CoverChangingDialogPopup singleton's cover
 * fragment, with no file decoding step.
 */
package belrotec.com;

import android.graphics.Bitmap;

class LinphoneActivity$98 implements Runnable
{
	final LinphoneActivity activity;
	final Bitmap bitmap;
	
	LinphoneActivity$98(LinphoneActivity activity, Bitmap bitmap)
	{
		this.activity = activity;
		this.bitmap = bitmap;
	}
	
	public void run()
	{
		CoverChangingDialogPopup.getInstance().coverFragment.addCover(this.bitmap);
	}
}
