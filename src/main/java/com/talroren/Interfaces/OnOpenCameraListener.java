/*
 * Callback with a single no-argument method to request opening the camera.
 */
package com.talroren.Interfaces;

public interface OnOpenCameraListener {

	void onOpenCamera();

}
