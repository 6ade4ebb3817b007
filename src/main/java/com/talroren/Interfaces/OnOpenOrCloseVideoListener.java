/*
 * Callback with a single no-argument method to open or close video.
 */
package com.talroren.Interfaces;

public interface OnOpenOrCloseVideoListener {

	void onOpenOrCloseVideo();

}
