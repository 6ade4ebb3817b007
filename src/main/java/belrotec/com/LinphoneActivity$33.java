/*
 * Callback that calls onEnterManager on the captured chat fragment with the activity's fragment
 * manager. It ignores args and returns null.
 */
package belrotec.com;

import com.talroren.extras.ICallback;

/*package*/ class LinphoneActivity$33 implements ICallback {
	/*package*/ final LinphoneActivity activity;
	/*package*/ final ChatFragment fragment;


	/*package*/ LinphoneActivity$33(LinphoneActivity activity, ChatFragment fragment) {
		this.activity = activity;
		this.fragment = fragment;
	}

	public Object doIt(Object[] args) {
		fragment.onEnterManager(activity.fragmentManager);
		return null;
	}

}
