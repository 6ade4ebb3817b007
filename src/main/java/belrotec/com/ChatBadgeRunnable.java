/*
 * Shows or hides the chat unread badge for a given count, and shrinks its text when the count
 * needs three digits.
 */
package belrotec.com;

import android.view.View;

class ChatBadgeRunnable implements Runnable {
	
	final LinphoneActivity activity;
	final int count;
	
	ChatBadgeRunnable(LinphoneActivity activity, int count) {
		this.activity = activity;
		this.count = count;
	}

	@Override
	public void run() {
		// For example, count 150 gives text size 12 and count 7 gives 20; a count of 0 or less
		// hides the badge and stops its animation.
		if (count > 0) {
			if (count > 99) {
				activity.chatBadge.setTextSize(12);
			} else {
				activity.chatBadge.setTextSize(20);
			}
			activity.chatBadge.setVisibility(View.VISIBLE);
		} else {
			activity.chatBadge.clearAnimation();
			activity.chatBadge.setVisibility(View.GONE);
		}
	}

}
