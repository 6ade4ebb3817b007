/*
 * Callback run when a fragment is shown. It records the new fragment and its action bar on the
 * activity, requests a fresh options menu and stops any playing audio.
 */
package belrotec.com;

import com.talroren.extras.ICallback;

import belrotec.com.fragment.manager.FragmentWrapper;
import belrotec.com.utils.MediaUtils;

/*package*/ class LinphoneActivity$21 implements ICallback {
	/*package*/ final LinphoneActivity activity;
	/*package*/ final LinphoneActivity hostActivity;


	/*package*/ LinphoneActivity$21(LinphoneActivity activity, LinphoneActivity hostActivity) {
		this.activity = activity;
		this.hostActivity = hostActivity;
	}

	public Object doIt(Object[] args) {
		// Only args[1] is read, so args needs at least two entries.
		FragmentWrapper toShow = (FragmentWrapper) args[1];

		activity.currentFragment = toShow;
		activity.headerBar = toShow.getActionBar();
		// Called after both fields are set, so the menu rebuild it triggers runs with the new
		// fragment in place.
		hostActivity.invalidateOptionsMenu();
		MediaUtils.AudioPlayer.stopAll();
		return null;
	}

}
