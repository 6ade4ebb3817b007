/*
 * Callback that attaches the captured history-detail fragment to the activity's fragment manager,
 * which is read when the callback runs.
 */
package belrotec.com;

import com.talroren.extras.ICallback;

/*package*/ class LinphoneActivity$35 implements ICallback {
	/*package*/ final LinphoneActivity activity;
	/*package*/ final HistoryDetailFragment fragment;


	/*package*/ LinphoneActivity$35(LinphoneActivity activity, final HistoryDetailFragment fragment) {
		this.activity = activity;
		this.fragment = fragment;
	}

	public Object doIt(Object[] args) {
		fragment.onAttachToManager(activity.fragmentManager);
		return null;
	}

}
