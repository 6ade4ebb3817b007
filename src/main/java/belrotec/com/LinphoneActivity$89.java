/*
 * Applies a posted cover list only if it is still the current one.
 */
package belrotec.com;

import java.util.List;

        class LinphoneActivity$89 implements Runnable {
            final LinphoneActivity activity;
            final List list;

            LinphoneActivity$89(LinphoneActivity linphoneActivity, List list) {
                activity = linphoneActivity;
                this.list = list;
            }

            @Override
            public void run() {
                // Reference comparison with the flipper's tag skips stale lists that were replaced
                // after this runnable was posted.
                if (list == activity.coverFlipper.getTag()) {
                    activity.updateBottomCovers(list);
                    activity.startCoverFlipping();
                }
            }
        }
