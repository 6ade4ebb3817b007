/*
 * Click listener that closes the sign-in popup and then opens a forgot-password popup, choosing
 * showForgotPasswordPopup or showForgotPasswordPhonePopup by ScreenUtils.isTablet.
 */
package belrotec.com.setup;

import android.view.View;

import belrotec.com.utils.ScreenUtils;

class SetupActivity$24 implements View.OnClickListener {
	final SetupActivity activity;

	SetupActivity$24( SetupActivity setupActivity ) {
		this.activity = setupActivity;
	}

	@Override
	public void onClick( View view ) {
		this.activity.signInPopup.dismiss();
		if ( ScreenUtils.isTablet ) {
			this.activity.showForgotPasswordPopup();
		} else {
			this.activity.showForgotPasswordPhonePopup();
		}
	}
}
