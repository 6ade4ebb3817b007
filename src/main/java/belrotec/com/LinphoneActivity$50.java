/*
 * Callback used with a notepad fragment. When Constants.videoEnabled is true it shows a quota-full
 * popup; otherwise it shows the feature-unavailable dialog. Both dialogs use the notepad
 * fragment's activity as their context.
 */
package belrotec.com;

import com.talroren.custom_dialog.AlertDialogPopup;
import com.talroren.extras.ICallback;
import com.talroren.fragments.NotepadFragment;

import belrotec.com.utils.Constants;
import belrotec.com.utils.Utils;
import belrotec.com.utils.BelrotecUtils;

/*package*/ class LinphoneActivity$50 implements ICallback {
	/*package*/ final LinphoneActivity activity;
	/*package*/ final NotepadFragment fragment;


	/*package*/ LinphoneActivity$50(LinphoneActivity activity, final NotepadFragment fragment) {
		this.activity = activity;
		this.fragment = fragment;
	}

	public Object doIt(Object[] args) {
		// Read on each call, so the branch follows the flag's current value.
		if (Constants.videoEnabled) {
			final AlertDialogPopup popup1 = new AlertDialogPopup(fragment.getActivity(), AlertDialogPopup.VERTICAL);
			popup1.setTitle(Utils.getStringResource(R.string.app_name));
			popup1.setMessage(Utils.getStringResource(R.string.belrotec_quota_full));
			// The close button's callback holds this popup so it can hide it.
			popup1.setPositiveButton(AlertDialogPopup.BUTTON_TYPE.CLOSE, new LinphoneActivity$50$1(this, popup1));
			popup1.showDialog();
			// The label is set after showDialog, so the close button ends up showing the im_on_it
			// string.
			popup1.setButtonText(AlertDialogPopup.BUTTON_TYPE.CLOSE, Utils.getStringResource(R.string.im_on_it));
		} else {
			BelrotecUtils.showFeatureUnavailableDialog(fragment.getActivity());
		}
		return null;
	}

}
