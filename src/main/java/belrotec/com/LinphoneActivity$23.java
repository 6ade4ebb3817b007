/*
 * Callback that posts the popup-building runnable to LinphoneActivity.mainHandler, so the dialog
 * is built and shown on that handler's thread. It returns null before the dialog appears.
 */
package belrotec.com;

import com.talroren.extras.ICallback;

/*package*/ class LinphoneActivity$23 implements ICallback {
	/*package*/ final LinphoneActivity activity;


	/*package*/ LinphoneActivity$23(LinphoneActivity activity) {
		this.activity = activity;
	}

	public Object doIt(Object[] args) {
		LinphoneActivity.mainHandler.post(
		new LinphoneActivity$23$1(this));
		return null;
	}

}
