/*
 * Callback that hides the soft keyboard for the host activity, then attaches the captured chat
 * fragment to the activity's fragment manager.
 */
package belrotec.com;

import com.talroren.extras.ICallback;
import com.talroren.utils.Utils;

/*package*/ class LinphoneActivity$31 implements ICallback {
	/*package*/ final LinphoneActivity activity;
 	/*package*/ final LinphoneActivity hostActivity;
	/*package*/ final ChatFragment fragment;


	/*package*/ LinphoneActivity$31(LinphoneActivity activity, LinphoneActivity hostActivity, ChatFragment fragment) {
		this.activity = activity;
		this.hostActivity = hostActivity;
		this.fragment = fragment;
	}

	public Object doIt(Object[] args) {
		// This Utils is the com.talroren.utils one, not the app's belrotec.com.utils class used
		// elsewhere.
		Utils.hideSoftInputFromActivity(hostActivity);
		fragment.onAttachToManager(activity.fragmentManager);
		return null;
	}

}
