package com.almeros.android.multitouch.gesturedetectors;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Stand-in for almeros' RotateGestureDetector: while two pointers are down it reports the change
 * of angle of the line between them since the last event the listener consumed (positive when
 * the line turns counter-clockwise on screen).
 */
public class RotateGestureDetector {
    private final OnRotateGestureListener listener;
    private boolean inProgress;
    private double prevAngle, currAngle;

    public RotateGestureDetector(Context context, OnRotateGestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (!inProgress && action == MotionEvent.ACTION_POINTER_DOWN && event.getPointerCount() == 2) {
            prevAngle = currAngle = angle(event);
            inProgress = listener.onRotateBegin(this);
        } else if (inProgress && action == MotionEvent.ACTION_MOVE && event.getPointerCount() >= 2) {
            currAngle = angle(event);
            if (listener.onRotate(this)) prevAngle = currAngle;
        } else if (inProgress && (action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_CANCEL)) {
            listener.onRotateEnd(this);
            inProgress = false;
        }
        return true;
    }

    private static double angle(MotionEvent e) {
        return Math.atan2(e.getY(1) - e.getY(0), e.getX(1) - e.getX(0));
    }

    public float getRotationDegreesDelta() {
        // The delta here is wrapped into [-180, 180), unlike the library, which returns the raw
        // difference: with prev 170° and curr -170°, 340 + 540 = 880, 880 % 360 = 160, minus 180
        // gives -20 where the library gives 340.
        return (float) ((Math.toDegrees(prevAngle - currAngle) + 540) % 360 - 180);
    }

    public interface OnRotateGestureListener {
        boolean onRotate(RotateGestureDetector detector);

        boolean onRotateBegin(RotateGestureDetector detector);

        void onRotateEnd(RotateGestureDetector detector);
    }

    public static class SimpleOnRotateGestureListener implements OnRotateGestureListener {
        public boolean onRotate(RotateGestureDetector detector) {
            return false;
        }

        public boolean onRotateBegin(RotateGestureDetector detector) {
            return true;
        }

        public void onRotateEnd(RotateGestureDetector detector) {
        }
    }
}
