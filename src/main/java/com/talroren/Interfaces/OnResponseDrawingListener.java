/*
 * Callback with a single no-argument method that signals a drawing response.
 */
package com.talroren.Interfaces;

public interface OnResponseDrawingListener {

	void onResponseDrawing();
}
