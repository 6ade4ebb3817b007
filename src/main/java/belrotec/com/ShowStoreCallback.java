/*
 * Opens the tablet store dialog through the activity's support fragment manager, but only when one
 * is not already showing, so repeated calls do not stack dialogs.
 */
package belrotec.com;

import com.talroren.extras.ICallback;

import belrotec.com.store.StoreDialogPopupForTablet;

class ShowStoreCallback implements ICallback {
	
	final LinphoneActivity activity;
	
	ShowStoreCallback(LinphoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object doIt(Object... args) {
		if (!StoreDialogPopupForTablet.isShowing()) {
			StoreDialogPopupForTablet.getInstance().showDialog(activity.getSupportFragmentManager());
		}
		return null;
	}

}
