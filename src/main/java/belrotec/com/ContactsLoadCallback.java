/*
 * Turns a loaded contact list into extended contacts stored in App.contactList, removes the
 * current user's own entry, and fills missing photos with a Graph API picture URL built from the
 * contact id. On a failed load it keeps any existing list, or creates an empty one so later
 * readers never see null. The optional follow-up callback runs in every case.
 */
package belrotec.com;

import com.talroren.extras.ICallback;

import java.util.ArrayList;
import java.util.List;

import belrotec.com.app.App;
import belrotec.com.utils.BelrotecUtils;

class ContactsLoadCallback implements ICallback {
	
	final LinphoneActivity activity;
	final ICallback callback;
	
	ContactsLoadCallback(LinphoneActivity activity, ICallback callback) {
		this.activity = activity;
		this.callback = callback;
	}
	
	@Override
	public Object doIt(Object... args) {
		boolean success = (Boolean)args[0];
		if (success) {
			List oldList = (List)args[1];
			// An empty result leaves App.contactList as it was.
			if (oldList.size() > 0) {
				App.contactList = BelrotecUtils.toExtendedContacts(oldList, true, true);
				// Index of the current user's own entry, removed after the loop
				int customerAt = -1;
				for (int i = 0; i < App.contactList.size(); i++) {
					if (App.contactList.get(i).getNumerosOrAddresses() != null &&
							App.contactList.get(i).getNumerosOrAddresses().size() > 0 && LinphoneActivity.currentUser != null) {
						// Only the first number or address is compared with the user's SIP id; if
						// several entries match, only the last one found is removed.
						if (App.contactList.get(i).getNumerosOrAddresses().get(0).equals(LinphoneActivity.currentUser.getSipId())) {
							customerAt = i;
						}
					}
					// Fall back to the Facebook profile picture
					if (App.contactList.get(i).getPhotoUrl().equals("") && !App.contactList.get(i).getId().equals("")) {
						String url = "https://graph.facebook.com/"
									+ App.contactList.get(i).getId() + "/picture?width=200&height=200";
						App.contactList.get(i).setPhotoUrl(url);
					}
				}

				// Removing after the loop keeps the indices used inside it valid.
				if (customerAt >= 0) {
					App.contactList.remove(customerAt);
				}
			}
		} else {
			if (App.contactList == null) {
				App.contactList = new ArrayList<>();
			}
		}
		if (callback != null) {
			callback.doIt();
		}
		return null;
	}

}
