/*
 * Keeps the page-indicator dot in step with the cover flipper when its animation starts.
 */
package belrotec.com;

import android.view.animation.Animation;

        class LinphoneActivity$90 implements Animation.AnimationListener {
            final LinphoneActivity activity;

            LinphoneActivity$90(LinphoneActivity linphoneActivity) {
                activity = linphoneActivity;
            }

            @Override
            public void onAnimationStart(Animation animation) {
                // The dot index is the flipper's displayed child, read at animation start. Repeat
                // and end do nothing.
                activity.selectDot(activity.coverFlipper.getDisplayedChild());
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        }
