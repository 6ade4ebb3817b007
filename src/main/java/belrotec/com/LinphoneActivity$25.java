/*
 * Callback that reloads the contacts in the captured ContactsFragment. If no contact is selected
 * after the reload, it switches the activity to the EMPTY screen.
 */
package belrotec.com;

import com.talroren.extras.ICallback;

import belrotec.com.fragment.manager.FragmentsAvailable;

/*package*/ class LinphoneActivity$25 implements ICallback {
	/*package*/ final LinphoneActivity activity;
	/*package*/ final ContactsFragment fragment;


	/*package*/ LinphoneActivity$25(LinphoneActivity activity, ContactsFragment fragment) {
		this.activity = activity;
		this.fragment = fragment;
	}

	public Object doIt(Object[] args) {
		fragment.refreshContacts();

		// Checked after the refresh, so the test uses the reloaded list.
		if (fragment.getSelectedContact() == null) {
			activity.showScreen(FragmentsAvailable.EMPTY, null);
		}
		return null;
	}

}
