/*
 * Callback that receives only the sender's SIP string for a video request.
 */
package com.talroren.Interfaces;

public interface OnResponseOpenOrCloseVideoRequestListener {

	void onResponseOpenOrCloseVideoRequest(String fromSIP);

}
