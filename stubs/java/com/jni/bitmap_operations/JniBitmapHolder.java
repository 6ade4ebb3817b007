package com.jni.bitmap_operations;

import android.graphics.Bitmap;

/**
 * Stand-in, in plain Java, for the JNI bitmap library's JniBitmapHolder. It holds one bitmap and
 * scales it with Android's filtering.
 */
public class JniBitmapHolder {
    private Bitmap stored;

    public enum ScaleMethod {
        NearestNeighbour, BilinearInterpolation
    }

    public JniBitmapHolder() {
    }

    /** Keeps a copy, so the caller's bitmap may be recycled. */
    public void storeBitmap(Bitmap bitmap) {
        stored = bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    public void scaleBitmap(int newWidth, int newHeight, ScaleMethod method) {
        if (stored == null) return;
        Bitmap scaled = Bitmap.createScaledBitmap(stored, newWidth, newHeight, method == ScaleMethod.BilinearInterpolation);
        if (scaled != stored) stored.recycle();
        stored = scaled;
    }

    public Bitmap getBitmapAndFree() {
        Bitmap result = stored;
        stored = null;
        return result;
    }
}
