/*
 * Click listener that dismisses the activity's join-us popup.
 */
package belrotec.com.setup;

import android.view.View;

class SetupActivity$14 implements View.OnClickListener {
	final SetupActivity activity;

	SetupActivity$14( SetupActivity setupActivity ) {
		this.activity = setupActivity;
	}

	@Override
	public void onClick( View view ) {
		this.activity.joinUsPopup.dismiss();
	}
}
