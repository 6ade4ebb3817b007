/*
 * Callback that hands a finished TextLayer to the implementer for further handling.
 */
package com.talroren.Interfaces;

import com.talroren.objects.TextLayer;

public interface OnTextLayerFinishedListener {
	void onTextLayerFinished(TextLayer objectLayer);
}
