/*
 * Callback that gets an add-members fragment from createAddMembersFragment, loads it with the
 * current chat room's contacts and shows it through the activity.
 */
package belrotec.com;

import com.talroren.extras.ICallback;

import belrotec.com.dialog.fragment.MessageGroupAddMoreMembersFragment;

/*package*/ class LinphoneActivity$40 implements ICallback {
	/*package*/ final LinphoneActivity activity;


	/*package*/ LinphoneActivity$40(LinphoneActivity activity) {
		this.activity = activity;
	}

	public Object doIt(Object[] args) {
		ChatFragment chatFragment = activity.getChatFragment();
		MessageGroupAddMoreMembersFragment messageGroupAddMoreMembersFragment = activity.createAddMembersFragment();
		// The contacts are set before showFragment, so the fragment already has them when it is
		// shown.
		messageGroupAddMoreMembersFragment.setContacts(chatFragment.getRoomContacts());
		activity.showFragment(messageGroupAddMoreMembersFragment, null);
		return null;
	}

}
