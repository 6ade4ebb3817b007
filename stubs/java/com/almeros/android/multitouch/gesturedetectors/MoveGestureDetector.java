package com.almeros.android.multitouch.gesturedetectors;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Stand-in for almeros' MoveGestureDetector: follows the focus point (the mean of all pointers)
 * from DOWN to UP and reports how far it moved since the last event the listener consumed. A
 * change in the number of pointers gives a zero delta, so the focus does not jump.
 */
public class MoveGestureDetector {
    private final OnMoveGestureListener listener;
    private final PointF focusDelta = new PointF();
    private PointF prevFocus;
    private int prevCount;

    public MoveGestureDetector(Context context, OnMoveGestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            prevFocus = focus(event);
            prevCount = event.getPointerCount();
            // onMoveBegin runs on ACTION_DOWN here and its result is ignored, so onMove calls
            // follow whatever it returns; the library calls it on the first ACTION_MOVE and
            // reports moves only if it returned true.
            listener.onMoveBegin(this);
        } else if (prevFocus != null && action == MotionEvent.ACTION_MOVE) {
            PointF curr = focus(event);
            boolean same = event.getPointerCount() == prevCount;
            focusDelta.set(same ? curr.x - prevFocus.x : 0, same ? curr.y - prevFocus.y : 0);
            if (listener.onMove(this) || !same) {
                prevFocus = curr;
                prevCount = event.getPointerCount();
            }
        } else if (prevFocus != null && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            listener.onMoveEnd(this);
            prevFocus = null;
            focusDelta.set(0, 0);
        }
        return true;
    }

    private static PointF focus(MotionEvent e) {
        float x = 0, y = 0;
        for (int i = 0; i < e.getPointerCount(); i++) {
            x += e.getX(i);
            y += e.getY(i);
        }
        return new PointF(x / e.getPointerCount(), y / e.getPointerCount());
    }

    public PointF getFocusDelta() {
        return focusDelta;
    }

    public interface OnMoveGestureListener {
        boolean onMove(MoveGestureDetector detector);

        boolean onMoveBegin(MoveGestureDetector detector);

        void onMoveEnd(MoveGestureDetector detector);
    }

    public static class SimpleOnMoveGestureListener implements OnMoveGestureListener {
        public boolean onMove(MoveGestureDetector detector) {
            return false;
        }

        public boolean onMoveBegin(MoveGestureDetector detector) {
            return true;
        }

        public void onMoveEnd(MoveGestureDetector detector) {
        }
    }
}
