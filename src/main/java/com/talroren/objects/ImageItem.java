/*
 * Holds one picture's URL, local path, full and preview bitmaps, upload and selection flags, and
 * an id; it starts unselected.
 */
package com.talroren.objects;

import android.graphics.Bitmap;

public class ImageItem {
    public String imageUrl;
    public Bitmap bitmap;
    public String imagePath;
    public boolean isUploaded =false;
    public boolean isSelected;
    public Bitmap previewBitmap = null;
    public long itemId;

    public ImageItem() {
        isSelected = false;
    }
}
