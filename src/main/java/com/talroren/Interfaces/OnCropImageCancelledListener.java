/*
 * Callback with a single no-argument method for a cancelled image crop.
 */
package com.talroren.Interfaces;

public interface OnCropImageCancelledListener {

	void onCropImageCancelled();

}
