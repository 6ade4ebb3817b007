/*
 * Callback that attaches the activity's background-changing fragment to its fragment manager. Both
 * are read from the activity when it runs.
 */
package belrotec.com;

import com.talroren.extras.ICallback;

/*package*/ class LinphoneActivity$44 implements ICallback {
	/*package*/ final LinphoneActivity activity;


	/*package*/ LinphoneActivity$44(LinphoneActivity activity) {
		this.activity = activity;
	}

	public Object doIt(Object[] args) {
		activity.bgChangingFragment.onAttachToManager(activity.fragmentManager);
		return null;
	}

}
