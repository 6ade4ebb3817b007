/*
 * Callback that hands a Bitmap to the implementer when cropping completes.
 */
package com.talroren.Interfaces;

import android.graphics.Bitmap;

public interface OnCropImageCompleteListener {

	void onCropImageComplete(Bitmap image);

}
