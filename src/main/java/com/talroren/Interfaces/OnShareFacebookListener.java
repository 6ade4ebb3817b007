package com.talroren.Interfaces;

/**
 * Listener request share facebook
 */
public interface OnShareFacebookListener {

	/**
	 * Carries no data, unlike OnAcceptShareFacebookListener, which passes message and bitmap.
	 */
	void onShareFacebook();
}
