/*
 * Runnable that asks the activity to show its account-secure popup.
 */
package belrotec.com;

/*package*/ class LinphoneActivity$24 implements Runnable {
	/*package*/ final LinphoneActivity activity;


	/*package*/ LinphoneActivity$24(LinphoneActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.showAccountSecurePopup();
	}

}
