package com.talroren.objects;

/**
 * A position on the board, in pixels. The fields are public so layers can move points in place.
 */
public class Point {

    public float x;
    public float y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        return x + "," + y;
    }
}
