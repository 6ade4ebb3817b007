package com.talroren.objects.emotions;

/**
 * Target size, in pixels, that StoreFactory resizes a loaded image to.
 */
public class ImageSize {

    private final int width;
    private final int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
