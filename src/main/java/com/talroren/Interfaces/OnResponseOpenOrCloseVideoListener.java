/*
 * Callback that receives sender and receiver SIP strings plus a username for video.
 */
package com.talroren.Interfaces;

public interface OnResponseOpenOrCloseVideoListener {

	void OnResponseOpenOrCloseVideo(String fromSIP, String toSIP, String username);

}
