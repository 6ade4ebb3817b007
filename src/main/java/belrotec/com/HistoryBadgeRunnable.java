/*
 * Shows the history badge for any positive value, and for zero or below hides it and stops its
 * animation.
 */
package belrotec.com;

import android.view.View;

class HistoryBadgeRunnable implements Runnable {
	
	final LinphoneActivity activity;
	final int visibility;
	
	HistoryBadgeRunnable(LinphoneActivity activity, int visibility) {
		this.activity = activity;
		this.visibility = visibility;
	}

	@Override
	public void run() {
		// The field is compared as a number, so passing View.VISIBLE, which is 0, hides the badge.
		if (visibility > 0) {
			activity.historyBadge.setVisibility(View.VISIBLE);
		} else {
			activity.historyBadge.clearAnimation();
			activity.historyBadge.setVisibility(View.GONE);
		}
	}

}
