/*
 * Callback that refreshes the captured chat fragment's view and hides the chat panel. It then sets
 * the host window to resize when the soft keyboard appears.
 */
package belrotec.com;

import android.view.WindowManager;

import com.talroren.extras.ICallback;

/*package*/ class LinphoneActivity$30 implements ICallback {
	/*package*/ final LinphoneActivity activity;
	/*package*/ final ChatFragment fragment;
 	/*package*/ final LinphoneActivity hostActivity;


	/*package*/ LinphoneActivity$30(LinphoneActivity activity, final ChatFragment fragment, LinphoneActivity hostActivity) {
		this.activity = activity;
		this.fragment = fragment;
		this.hostActivity = hostActivity;
	}

	public Object doIt(Object[] args) {
		fragment.refreshChatView();
		activity.setChatPanelVisible(false);
		// With SOFT_INPUT_ADJUST_RESIZE the window's layout shrinks to make room for the keyboard,
		// instead of the keyboard covering the content.
		hostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		return null;
	}

}
