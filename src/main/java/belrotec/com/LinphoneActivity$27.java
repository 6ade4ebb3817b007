/*
 * Callback that attaches the captured ContactFragment to the activity's fragment manager, then
 * shows the chat panel.
 */
package belrotec.com;

import com.talroren.extras.ICallback;

/*package*/ class LinphoneActivity$27 implements ICallback {
	/*package*/ final LinphoneActivity activity;
	/*package*/ final ContactFragment fragment;


	/*package*/ LinphoneActivity$27(LinphoneActivity activity, ContactFragment fragment) {
		this.activity = activity;
		this.fragment = fragment;
	}

	public Object doIt(Object[] args) {
		// activity.fragmentManager is read when the callback runs, not when it is built.
		fragment.onAttachToManager(activity.fragmentManager);
		activity.setChatPanelVisible(true);
		return null;
	}

}
