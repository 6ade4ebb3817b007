/*
 * Click listener that shows the avatar change dialog through the activity's support fragment
 * manager, and does nothing while one is already showing, so repeated taps don't stack dialogs.
 */
package belrotec.com.setup;

import android.view.View;

import belrotec.com.AvatarChangingPopup;

class SetupActivity$15 implements View.OnClickListener {
	final SetupActivity activity;

	SetupActivity$15( SetupActivity setupActivity ) {
		this.activity = setupActivity;
	}

	@Override
	public void onClick( View view ) {
		if ( !AvatarChangingPopup.isShowing() ) {
			AvatarChangingPopup.newInstance( 232, 133, true ).show( this.activity.getSupportFragmentManager() );
		}
	}
}
