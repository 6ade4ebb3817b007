/*
 * Callback that hides the keyboard and opens chat settings for the captured chat fragment. Tablets
 * get a dialog popup; phones get a settings fragment shown through the activity. Both paths pass
 * the room's phone flag, its contacts and the fragment's handler.
 */
package belrotec.com;

import com.talroren.extras.ICallback;
import com.talroren.utils.Utils;

/*package*/ class LinphoneActivity$32 implements ICallback {
	/*package*/ final LinphoneActivity activity;
 	/*package*/ final LinphoneActivity hostActivity;
	/*package*/ final ChatFragment fragment;


	/*package*/ LinphoneActivity$32(LinphoneActivity activity, LinphoneActivity hostActivity, ChatFragment fragment) {
		this.activity = activity;
		this.hostActivity = hostActivity;
		this.fragment = fragment;
	}

	public Object doIt(Object[] args) {
		Utils.hideSoftInputFromActivity(hostActivity);
		if (LinphoneActivity.isTablet()) {
			// Returning here keeps the phone fragment from being updated or shown on tablets.
			ChatSettingsDialogPopupForTablet.getInstance(true).showWithContacts(activity.getSupportFragmentManager(), fragment.isPhoneRoom(), fragment.getRoomContacts(), fragment.getRoomName(), fragment.initHandler());
			return null;
		}
		ChatSettingsFragmentForPhone chatSettingsFragmentForPhone = activity.getChatSettingsFragment();
		// The phone fragment is filled with the room data before it is shown. Unlike the tablet
		// popup, it is not given the room name.
		chatSettingsFragmentForPhone.updateGroup(fragment.isPhoneRoom(), fragment.getRoomContacts(), fragment.initHandler());
		activity.showFragment(chatSettingsFragmentForPhone, null);
		return null;
	}

}
