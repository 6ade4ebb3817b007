/*
 * Click listener that opens the activity's user-name change popup when its view is clicked.
 */
package belrotec.com;

import android.view.View;

/*package*/ class LinphoneActivity$22 implements View.OnClickListener {
	/*package*/ final LinphoneActivity activity;


	/*package*/ LinphoneActivity$22(LinphoneActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.showUserNameChangingPopup();
	}

}
