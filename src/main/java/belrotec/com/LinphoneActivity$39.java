/*
 * Callback that copies the current chat room's contacts into the activity's chat settings fragment
 * as its members, then hides the chat panel.
 */
package belrotec.com;

import com.talroren.extras.ICallback;

import java.util.List;

import belrotec.com.models.ExtendedContact;

/*package*/ class LinphoneActivity$39 implements ICallback {
	/*package*/ final LinphoneActivity activity;


	/*package*/ LinphoneActivity$39(LinphoneActivity activity) {
		this.activity = activity;
	}

	public Object doIt(Object[] args) {
		ChatFragment chatFragment = activity.getChatFragment();
		List<ExtendedContact> groupChatMembers = chatFragment.getRoomContacts();
		// The list is passed exactly as getRoomContacts returned it.
		activity.chatSettingsFragment.setMembers(groupChatMembers);
		activity.setChatPanelVisible(false);
		return null;
	}

}
