/*
 * Shows currentUser's display name both in the activity's nameView field and in the view found by
 * R.id.nameView.
 */
package belrotec.com;

import android.widget.TextView;

class LinphoneActivity$92 implements Runnable
{
	final LinphoneActivity activity;
	
	LinphoneActivity$92(LinphoneActivity activity) 
	{
		this.activity = activity;
	}
	
	public void run()
	{
		this.activity.nameView.setText(LinphoneActivity.currentUser.getDisplayName());
		((TextView) this.activity.findViewById(R.id.nameView)).setText(LinphoneActivity.currentUser.getDisplayName());
	}
}
