/*
 * Callback that hands a finished StickerLayer to the implementer for further handling.
 */
package com.talroren.Interfaces;

import com.talroren.objects.StickerLayer;

public interface OnStickerLayerFinishedListener {
	void onStickerLayerFinished(StickerLayer objectLayer);
}
