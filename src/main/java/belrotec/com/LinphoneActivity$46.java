/*
 * Callback that takes a raw List of members from args[0] and asks the activity to create a group
 * chat with them.
 */
package belrotec.com;

import com.talroren.extras.ICallback;

import java.util.List;

/*package*/ class LinphoneActivity$46 implements ICallback {
	/*package*/ final LinphoneActivity activity;


	/*package*/ LinphoneActivity$46(LinphoneActivity activity) {
		this.activity = activity;
	}

	public Object doIt(Object[] args) {
		List members = (List) args[0];

		activity.createGroupChat(members);
		return null;
	}

}
