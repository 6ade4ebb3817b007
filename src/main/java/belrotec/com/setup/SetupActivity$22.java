/*
 * Click listener that dismisses the activity's sign-in popup.
 */
package belrotec.com.setup;

import android.view.View;

class SetupActivity$22 implements View.OnClickListener {
	final SetupActivity activity;

	SetupActivity$22( SetupActivity setupActivity ) {
		this.activity = setupActivity;
	}

	@Override
	public void onClick( View view ) {
		this.activity.signInPopup.dismiss();
	}
}
