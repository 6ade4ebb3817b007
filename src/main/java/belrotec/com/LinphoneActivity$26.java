/*
 * Callback that makes the activity's chat panel visible. It ignores its arguments and returns
 * null.
 */
package belrotec.com;

import com.talroren.extras.ICallback;

/*package*/ class LinphoneActivity$26 implements ICallback {
	/*package*/ final LinphoneActivity activity;


	/*package*/ LinphoneActivity$26(LinphoneActivity activity) {
		this.activity = activity;
	}

	public Object doIt(Object[] args) {
		activity.setChatPanelVisible(true);
		return null;
	}

}
