/*
 * Callback that attaches the activity's chat settings fragment to the activity's fragment manager;
 * both are read when it runs.
 */
package belrotec.com;

import com.talroren.extras.ICallback;

/*package*/ class LinphoneActivity$41 implements ICallback {
	/*package*/ final LinphoneActivity activity;


	/*package*/ LinphoneActivity$41(LinphoneActivity activity) {
		this.activity = activity;
	}

	public Object doIt(Object[] args) {
		activity.chatSettingsFragment.onAttachToManager(activity.fragmentManager);
		return null;
	}

}
