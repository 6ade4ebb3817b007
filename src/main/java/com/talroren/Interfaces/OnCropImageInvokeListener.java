/*
 * Callback that hands a Bitmap to the implementer to begin cropping.
 */
package com.talroren.Interfaces;

import android.graphics.Bitmap;

public interface OnCropImageInvokeListener {

	void onCropImageInvoke(Bitmap image);

}
