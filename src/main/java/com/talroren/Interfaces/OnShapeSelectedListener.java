/*
 * Callback that passes the chosen shape style to the implementer as an int code.
 */
package com.talroren.Interfaces;

public interface OnShapeSelectedListener {
	void onShapeSelected(int shapeStyle);
}
