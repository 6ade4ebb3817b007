/*
 * Callback that gets the message-background changing fragment from the activity and shows it
 * through showFragment, with null as the second argument.
 */
package belrotec.com;

import com.talroren.extras.ICallback;

import belrotec.com.dialog.fragment.MessageBgChangingFragment;

/*package*/ class LinphoneActivity$37 implements ICallback {
	/*package*/ final LinphoneActivity activity;


	/*package*/ LinphoneActivity$37(LinphoneActivity activity) {
		this.activity = activity;
	}

	public Object doIt(Object[] args) {
		MessageBgChangingFragment messageBgChangingFragment = activity.getBgChangingFragment();
		activity.showFragment(messageBgChangingFragment, null);
		return null;
	}

}
