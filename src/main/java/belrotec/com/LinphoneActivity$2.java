/*
 * Callback that takes a device id string from args[0] and passes it to the activity's
 * registerDeviceId.
 */
package belrotec.com;

import com.talroren.extras.ICallback;

/*package*/ class LinphoneActivity$2 implements ICallback {
	/*package*/ final LinphoneActivity activity;


	/*package*/ LinphoneActivity$2(LinphoneActivity activity) {
		this.activity = activity;
	}

	public Object doIt(Object[] args) {
		String deviceId = (String) args[0];

		activity.registerDeviceId(deviceId);
		return null;
	}

}
