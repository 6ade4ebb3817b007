/*
 * Callback with a single no-argument method that signals a save request.
 */
package com.talroren.Interfaces;

public interface OnSaveListener {

	void onSave();
}
