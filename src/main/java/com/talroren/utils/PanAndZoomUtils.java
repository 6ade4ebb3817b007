/*
 * Lets the user drag and pinch-zoom a target view by rewriting its margin layout parameters from
 * shared state: offset as the top-left position, and scale applied to the size captured at gesture
 * start. The touch listener on touchView calls beginGesture on the first event. It sends
 * one-finger events to the move detector and two-finger events to the scale detector, whose
 * listeners update offset and scale. It then lays out targetView after every event. Anchor chooses
 * whether zooming keeps the view's center fixed or its top-left corner.
 */
package com.talroren.utils;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.almeros.android.multitouch.gesturedetectors.MoveGestureDetector;
import com.talroren.extras.ICallback;

public class PanAndZoomUtils {
    Context context;
    View rootView;
    float scale;
    PointF offset;
    Handler handler;
    /**
     * Captured only in beginGesture; any layout done before that uses a zero size.
     */
    int originalHeight;
    int originalWidth;
    boolean enabled;
    Anchor anchor;
    int touchSlop = 30;
    ICallback touchCallback;
    ICallback startCallback;
    ICallback transformCallback;
    View touchView;
    View targetView;
    /**
     * setScale clamps every zoom into this range.
     */
    float minScale = 1;
    float maxScale = 3;
    boolean started = false;

    public enum Anchor {
        CENTER,
        TOP_LEFT;
    }

    public PanAndZoomUtils(Context context, View rootView, View touchView, View targetView, Anchor anchor) {
        this.context = context;
        this.rootView = rootView;
        this.targetView = targetView;
        this.touchView = touchView;
        this.anchor = anchor;

        scale = 1.0f;
        offset = new PointF();
        handler = new Handler();
        enabled = true;

        final ScaleGestureDetector mScaleDetector = new ScaleGestureDetector(this.context, new ScaleListener());
        final MoveGestureDetector mMoveDetector = new MoveGestureDetector(this.context, new MoveListener());

        this.touchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The first touch snapshots size and position, so later layouts measure from that
                // moment.
                if(!started) {
                    beginGesture(true);
                }
                switch(event.getActionMasked()) {
                    case MotionEvent.ACTION_UP:
                        // On lift, both views get the final layout. Down acts on targetView, up on
                        // touchView.
                        updateViewLayout(targetView);
                        updateViewLayout(touchView);
                        Utils.bringToFrontAndRun(touchView, touchCallback);
                        break;
                    case MotionEvent.ACTION_DOWN:
                        Utils.bringToFrontAndRun(targetView, touchCallback);
                        break;
                }

                int pointerCount = event.getPointerCount();
                // With three or more pointers, neither detector receives the event.
                if(pointerCount == 2) { // pinch zoom
                    mScaleDetector.onTouchEvent(event);
                } else if(pointerCount == 1) { // drag
                    mMoveDetector.onTouchEvent(event);
                }
                // Runs after the detectors so the new offset and scale from this event are applied
                // at once.
                updateViewLayout(targetView);

                // Consuming every event keeps the rest of the gesture coming to this listener.
                return true;
            }
        });
    }

    public void setStartCallback(ICallback cb) {
        startCallback = cb;
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Runs only once per instance because started is never reset. startCallback therefore fires at
     * most once.
     */
    public void beginGesture(boolean programmatically) {
        if(!started) {
            started = true;
            originalHeight = targetView.getHeight();
            originalWidth = targetView.getWidth();
            offset.set(targetView.getLeft(), targetView.getTop());
            if(startCallback != null) {
                startCallback.doIt();
            }
        }
    }

    public void setTouchCallback(ICallback cb) {
        touchCallback = cb;
    }

    /**
     * Installs fresh RelativeLayout parameters on both views, using the captured size times the
     * current scale and the offset margins.
     */
    public void applyLayouts() {
        applyInitialLayout(touchView);
        applyInitialLayout(targetView);
    }

    private void setScale(float value) {
        // For example, 4.2 becomes 3 and 0.5 becomes 1.
        scale = Math.max(minScale, Math.min(value, maxScale));
    }

    private void updateViewLayout(View view) {
        // The cast requires the view's parameters to support margins, which the RelativeLayout
        // parameters from applyLayouts do.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
        lp.leftMargin = (int)offset.x;
        lp.topMargin = (int)offset.y;
        lp.width = (int) (originalWidth * scale);
        lp.height = (int) (originalHeight * scale);
        view.setLayoutParams(lp);
    }

    private void applyInitialLayout(View view) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) (originalWidth * scale), (int) (originalHeight * scale));
        lp.leftMargin = (int)offset.x;
        lp.topMargin = (int)offset.y;
        lp.width = (int) (originalWidth * scale);
        lp.height = (int) (originalHeight * scale);
        view.setLayoutParams(lp);
    }

    private void updateTransform() {
        updateViewLayout(targetView);

        if(transformCallback != null) transformCallback.doIt(offset, scale);
    }

    public void zoom(float scale, boolean transform) {
        float mOldScale = this.scale;
        setScale(scale);

        // These are the scaled sizes before and after the zoom. For width 200 going from scale 1
        // to 1.5, the size grows from 200 to 300. CENTER then moves offset.x left by 50 so the
        // middle stays put. TOP_LEFT leaves offset unchanged, so the view grows right and down.
        float beforeFocusPointX = originalWidth * mOldScale;
        float beforeFocusPointY = originalHeight * mOldScale;
        float afterFocusPointX = originalWidth * this.scale;
        float afterFocusPointY = originalHeight * this.scale;

        if(anchor == Anchor.CENTER) {
            float diffFocusPointX = afterFocusPointX - beforeFocusPointX;
            float diffFocusPointY = afterFocusPointY - beforeFocusPointY;
            offset.x -= diffFocusPointX / 2.0f;
            offset.y -= diffFocusPointY / 2.0f;
        }

        // Gesture zooms pass false, because the touch listener relays out targetView after each
        // event anyway.
        if(transform) {
            updateTransform();
        }
    }

    class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        private ScaleListener() {}

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The detector's factor is relative to the previous event, so it multiplies the
            // current scale. For example, 2 times 1.1 gives 2.2 before clamping.
            float newScale = scale * detector.getScaleFactor();
            zoom(newScale, false);
            return true;
        }
    }

    class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {
        private MoveListener() {}

        @Override
        public boolean onMove(MoveGestureDetector detector) {
            // The focus delta since the last move event is added to offset; position has no
            // bounds.
            PointF d = detector.getFocusDelta();
            float offsetY = offset.y + d.y;
            float offsetX = offset.x + d.x;
            offset.set(offsetX, offsetY);

            return true;
        }
    }
}
