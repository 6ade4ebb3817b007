/*
 * Callback with a single no-argument method, separate from the int-carrying shape selection.
 */
package com.talroren.Interfaces;

public interface OnShapeSelectedMoreListener {
	void onShapeSelectedMore();
}
