/*
 * Decodes an image from a resource or a file with reduced memory, then scales it to an exact
 * target width while keeping the aspect ratio. Each constructor runs three steps in order. First,
 * a bounds-only decode picks a power-of-two sample size. Second, a subsampled decode loads the
 * pixels. Third, a matrix scale reaches the requested width. The result lives in bitmap and is
 * read with getBitmap.
 */
package com.talroren.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

class BitmapScaler {
    static class Size {
        int sampleSize;
        /**
         * Computed alongside sampleSize, but the decode steps read only sampleSize.
         */
        float ratio;

        private Size() {}
    }

    private Bitmap bitmap;

    BitmapScaler(Resources resources, int resource, int width) {
        Size size = getSampleSizeFromResource(resources, resource, width);
        decodeFromResource(resources, resource, size);
        scaleBitmap(width);
    }

    /**
     * The file is opened twice because the bounds pass consumes the first stream; the second
     * decode needs a stream positioned at the start. Each stream is closed in finally even if
     * decoding throws.
     */
    BitmapScaler(File file, int width) throws IOException {
        //get sample size
        Size size;
        InputStream inputStream = null;

        try {
            inputStream = new FileInputStream(file);
            size = getSampleSizeFromStream(inputStream, width);
        }
        finally {
            if(inputStream != null) {
                inputStream.close();
            }
        }

        try {
            inputStream = new FileInputStream(file);
            decodeFromStream(inputStream, size);
            scaleBitmap(width);
        }
        finally {
            if(inputStream != null) {
                inputStream.close();
            }
        }
    }

    Bitmap getBitmap() {
        return bitmap;
    }

    private void scaleBitmap(int width) {
        int originalWidth = bitmap.getWidth();
        int originalHeight = bitmap.getHeight();
        // For example, a 1000x800 decode at width 500 gives ratio 2 and height 400. newRatio is
        // then 0.5, so both axes scale by one half.
        float ratio = (float)bitmap.getWidth() / (float)width;
        int height = (int) (originalHeight / ratio);
        float newRatio = (float)height / originalHeight;
        Matrix matrix = new Matrix();
        matrix.postScale((float)width / originalWidth, newRatio);
        // The final true enables filtering, which smooths the resampled pixels.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, originalWidth, originalHeight, matrix, true);
    }

    private void decodeFromStream(InputStream input, Size size) {
        final BitmapFactory.Options options = newOptions();
        options.inSampleSize = size.sampleSize;
        bitmap = BitmapFactory.decodeStream(input, null, options);
    }

    private void decodeFromResource(Resources res, int resId, Size size) {
        final BitmapFactory.Options options = newOptions();
        options.inSampleSize = size.sampleSize;
        bitmap = BitmapFactory.decodeResource(res, resId, options);
    }

    private Size getSampleSizeFromStream(InputStream in, int width) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);

        // Calculate inSampleSize
        return calculateSampleSize(options.outWidth, options.outHeight, width);
    }

    private Size getSampleSizeFromResource(Resources res, int resId, int width) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        // Calculate inSampleSize
        return calculateSampleSize(options.outWidth, options.outHeight, width);
    }

    private Size calculateSampleSize(int originalWidth, int originalHeight, int reqWidth) {
        Size size = new Size();
        // Integer division happens before the float assignment: 1000/300 gives 3, not 3.33. When
        // reqWidth exceeds originalWidth the ratio is 0, reqHeight becomes Integer.MAX_VALUE, the
        // loop never runs, and sampleSize stays 1.
        size.ratio = originalWidth / reqWidth;
        size.sampleSize = 1;
        int reqHeight = (int)(originalHeight / size.ratio);
        int height = originalHeight;
        int width = originalWidth;

        // Halves while both halves still reach the required size. For 4000x3000 at width 500:
        // ratio 8, reqHeight 375. The steps are 2000x1500, 1000x750, then 500x375, giving
        // sampleSize 8.
        while((width / 2) >= reqWidth && (height / 2) >= reqHeight) {
            height /= 2;
            width /= 2;
            size.sampleSize *= 2;
        }

        Log.e("DECODE BITMAP", originalWidth + "-" + originalHeight + " -- " + size.sampleSize);

        return size;
    }

    /**
     * Each decode gets fresh default options, so settings from the bounds pass do not carry over.
     */
    public static BitmapFactory.Options newOptions() {
        return new BitmapFactory.Options();
    }
}
