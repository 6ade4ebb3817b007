/*
 * Callback that passes the selected ImageItem to the implementer on selection.
 */
package com.talroren.Interfaces;

import com.talroren.objects.ImageItem;

public interface OnImageItemSelectedListener {

	void onImageItemSelected(ImageItem imageItem);
}
