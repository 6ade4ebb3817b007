/*
 * Callback that attaches the group-name fragment and reads the group name it holds. It then passes
 * that text to markAsRead on the current chat fragment.
 */
package belrotec.com;

import com.talroren.extras.ICallback;

/*package*/ class LinphoneActivity$42 implements ICallback {
	/*package*/ final LinphoneActivity activity;


	/*package*/ LinphoneActivity$42(LinphoneActivity activity) {
		this.activity = activity;
	}

	public Object doIt(Object[] args) {
		activity.groupNameFragment.onAttachToManager(activity.fragmentManager);
		// Read after the attach call, so the value the fragment holds at that point is used.
		String text = activity.groupNameFragment.getGroupName();
		ChatFragment chatFragment = activity.getChatFragment();
		chatFragment.markAsRead(text);
		return null;
	}

}
