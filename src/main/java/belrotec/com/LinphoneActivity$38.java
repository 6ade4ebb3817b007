/*
 * Callback that shows the group-name change fragment. It hands the fragment a callback that fills
 * in the current chat room's name.
 */
package belrotec.com;

import com.talroren.extras.ICallback;

import belrotec.com.dialog.fragment.MessageGroupNameChangingFragment;

/*package*/ class LinphoneActivity$38 implements ICallback {
	/*package*/ final LinphoneActivity activity;


	/*package*/ LinphoneActivity$38(LinphoneActivity activity) {
		this.activity = activity;
	}

	public Object doIt(Object[] args) {
		final ChatFragment chatFragment = activity.getChatFragment();
		MessageGroupNameChangingFragment groupNameChangingFragment = activity.getGroupNameFragment();
		activity.showFragment(groupNameChangingFragment, null);
		// A null room name becomes an empty string, so setGroupName never receives null.
		String roomName = chatFragment.getRoomName() != null ? chatFragment.getRoomName() : "";
		// The name is not applied here. It is applied only when the fragment invokes this
		// callback.
		groupNameChangingFragment.setCallback(
		new LinphoneActivity$38$1(this, groupNameChangingFragment, roomName));
		return null;
	}

}
