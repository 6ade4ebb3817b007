/*
 * Sends touches on a view to the activity's gesture detector.
 */
package belrotec.com;

import android.view.MotionEvent;
import android.view.View;

        class LinphoneActivity$88 implements View.OnTouchListener {
            final LinphoneActivity activity;

            LinphoneActivity$88(LinphoneActivity linphoneActivity) {
                activity = linphoneActivity;
            }

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // The detector's result tells Android whether the touch was consumed.
                return activity.gestureDetector.onTouchEvent(event);
            }
        }
