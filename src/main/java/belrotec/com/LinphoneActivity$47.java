/*
 * Callback that attaches the activity's add-members fragment to its fragment manager. Both are
 * read from the activity when it runs.
 */
package belrotec.com;

import com.talroren.extras.ICallback;

/*package*/ class LinphoneActivity$47 implements ICallback {
	/*package*/ final LinphoneActivity activity;


	/*package*/ LinphoneActivity$47(LinphoneActivity activity) {
		this.activity = activity;
	}

	public Object doIt(Object[] args) {
		activity.addMembersFragment.onAttachToManager(activity.fragmentManager);
		return null;
	}

}
