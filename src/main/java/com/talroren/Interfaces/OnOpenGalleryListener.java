/*
 * Callback with a single no-argument method to request opening the gallery.
 */
package com.talroren.Interfaces;

public interface OnOpenGalleryListener {

	void onOpenGallery();

}
