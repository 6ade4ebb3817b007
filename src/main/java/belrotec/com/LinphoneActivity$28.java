/*
 * Callback that switches the activity to the EMPTY screen, passing null as the second argument. It
 * ignores its own arguments.
 */
package belrotec.com;

import com.talroren.extras.ICallback;

import belrotec.com.fragment.manager.FragmentsAvailable;

/*package*/ class LinphoneActivity$28 implements ICallback {
	/*package*/ final LinphoneActivity activity;


	/*package*/ LinphoneActivity$28(LinphoneActivity activity) {
		this.activity = activity;
	}

	public Object doIt(Object[] args) {
		activity.showScreen(FragmentsAvailable.EMPTY, null);
		return null;
	}

}
