/*
 * Flips a semi-planar 4:2:0 frame upside down in 2x2 blocks: the constructor cuts the width*height
 * luma plane and the interleaved chroma plane after it into one YUVModel per block in row-major
 * block order, and getDatas writes each block back at its vertically mirrored block position.
 * Width and height must be even, and the input needs width*height*3/2 bytes.
 */
package org.linphone.mediastream.video.capture;

import android.graphics.Point;

public class YUVFormater {
    public static boolean isUsingFrontCamera = false;
    public static boolean isNeedHorizontalRevert =false;
    /**
     * Start of the chroma plane, equal to the luma size; it also sets the output length.
     */
    int mOffset;
    int mWidth;
    int mHeight;
    YUVModel[] mYUVdatas;

    // Splits the frame into 2x2 luma blocks, each paired with its interleaved chroma bytes
    public YUVFormater(byte[] datas, int width, int height) {
        this.mWidth = width / 2;
        this.mHeight = height / 2;
        int frameSize = width * height;

        mYUVdatas = new YUVModel[mWidth * mHeight];
        int j = 0;
        mOffset = frameSize;
        // With width 4, i goes 0, 2, then jumps past luma row 1 to 8 while k reaches 4.
        for (int i = 0, k = 0; i < frameSize; i += 2, k += 2) {
            byte y1 = datas[i];
            byte y2 = datas[i + 1];
            byte y3 = datas[width + i];
            byte y4 = datas[width + i + 1];
            byte u = datas[mOffset + k];
            byte v = datas[mOffset + k + 1];

            mYUVdatas[j++] = new YUVModel(y1, y2, y3, y4, u, v);
            // skip the second luma row of the block at the end of each line
            if (i != 0 && (i + 2) % width == 0)
                i += width;
        }
    }

    // Rebuilds the frame with the block rows in reverse order
    public byte[] getDatas() {
        byte[] result = new byte[mOffset * 3 / 2];
        int newWidth = mWidth * 2;
        for (int i = 0; i < mWidth * mHeight; i++) {
            int reverted = revertIndex(i);
            // Block b starts at luma row 2*(b/mWidth), column 2*(b%mWidth); at 4x4, block 0
            // mirrors to block 2 and lands at byte 8.
            int currentIndex = reverted * 2 + reverted / mWidth * newWidth;
            // Each block row owns one chroma row of width bytes, so the pair sits 2*b past the
            // offset.
            int uvIndex = reverted * 2 + mOffset;

            byte[] tempArray = mYUVdatas[i].getDatas();
            result[currentIndex] = tempArray[0];
            result[currentIndex + 1] = tempArray[1];
            result[newWidth + currentIndex] = tempArray[2];
            result[newWidth + currentIndex + 1] = tempArray[3];
            result[uvIndex] = tempArray[4];
            result[uvIndex + 1] = tempArray[5];
        }
        return result;
    }

    private int revertIndex(int i) {
        Point point = index2Point(i);
        // Only the block row is mirrored; columns stay, so horizontal order is kept.
        point.set(mHeight-1 - point.x, point.y);
        return point2Index(point);
    }

    private int point2Index(Point point) {
        return point.x * mWidth + point.y;
    }

    private Point index2Point(int i) {
        return new Point(i / mWidth, i % mWidth);
    }

    public class YUVModel {
        private byte[] YUVdatas;

        public YUVModel(byte... datas) {
            this.YUVdatas = datas;
        }

        public byte[] getDatas() {
            return YUVdatas;
        }
    }
}
