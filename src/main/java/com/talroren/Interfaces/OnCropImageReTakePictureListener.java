/*
 * Callback with a single no-argument method to request retaking the picture.
 */
package com.talroren.Interfaces;

public interface OnCropImageReTakePictureListener {

	void onCropImageReTakePicture();

}
