/*
 * Callback that handles a contacts download. On success it stores the converted list in
 * App.contacts; on failure it flags a pending cover reload. Either way it then runs the optional
 * follow-up callback.
 */
package belrotec.com;

import com.talroren.extras.ICallback;

import java.util.List;

import belrotec.com.app.App;
import belrotec.com.utils.BelrotecUtils;

/*package*/ class LinphoneActivity$4 implements ICallback {
	/*package*/ final LinphoneActivity activity;
	/*package*/ final ICallback callback;


	/*package*/ LinphoneActivity$4(LinphoneActivity activity, ICallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	public Object doIt(Object[] args) {
		// args[0] must be a non-null Boolean, since unboxing null throws.
		if ((Boolean) args[0]) {
			List contactsFromJson = (List) args[1];

			// An empty list leaves the current App.contacts as it was instead of clearing it.
			if (contactsFromJson.size() > 0) {
				App.contacts = BelrotecUtils.toExtendedContacts(contactsFromJson, false, true);
			}
		} else {
			// Failure sets only this flag; App.contacts is not touched.
			activity.pendingCoverReload = true;
		}

		if (callback != null) {
			callback.doIt();
		}
		return null;
	}

}
