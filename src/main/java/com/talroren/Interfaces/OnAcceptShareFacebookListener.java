package com.talroren.Interfaces;

import android.graphics.Bitmap;

/**
 * Listener response accept share facebook
 */
public interface OnAcceptShareFacebookListener {

	/**
	 * The message text and the bitmap reach the implementer together in one call.
	 */
	void onAcceptShareFacebook(String message, Bitmap bitmap);

}
