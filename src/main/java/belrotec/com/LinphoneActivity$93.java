/*
 * Opens the activity's user-name changing popup whenever the view this listens on is clicked.
 */
package belrotec.com;

import android.view.View;

class LinphoneActivity$93 implements View.OnClickListener
{
	final LinphoneActivity activity;
	
	LinphoneActivity$93(LinphoneActivity activity)
	{
		this.activity = activity;
	}
	
	public void onClick(View view)
	{
		this.activity.showUserNameChangingPopup();
	}
}
