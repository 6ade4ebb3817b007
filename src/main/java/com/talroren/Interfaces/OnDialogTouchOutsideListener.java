/*
 * Callback with a single no-argument method for touches outside a dialog.
 */
package com.talroren.Interfaces;

public interface OnDialogTouchOutsideListener {

	void onDialogTouchOutside();

}
