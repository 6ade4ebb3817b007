package com.talroren.map_customizing;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Wraps the map view and reports the finger going down, moving and up, before the map sees it.
 */
public class TouchableWrapper extends FrameLayout {

    public interface OnTouchListener {
        void onTouchDown();

        void onTouchMove();

        void onTouchUp();
    }

    private OnTouchListener listener;

    public TouchableWrapper(Context context) {
        super(context);
    }

    public void setTouchListener(OnTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (listener != null) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    listener.onTouchDown();
                    break;
                case MotionEvent.ACTION_MOVE:
                    listener.onTouchMove();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    listener.onTouchUp();
                    break;
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
