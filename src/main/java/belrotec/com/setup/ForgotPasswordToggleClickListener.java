/*
 * Click handler that leaves the forgot-password screen. It opens the tablet or phone sign-in popup
 * according to ScreenUtils.isTablet, and only then dismisses the forgot-password popup.
 */
package belrotec.com.setup;

import android.view.View;

import belrotec.com.utils.ScreenUtils;

class ForgotPasswordToggleClickListener implements android.view.View.OnClickListener {
    final SetupActivity activity;

    ForgotPasswordToggleClickListener(SetupActivity setupactivity) {
        activity = setupactivity;
    }

    @Override
    public void onClick(View view) {
        if (ScreenUtils.isTablet)
            activity.showSignInPopup();
        else
            activity.showSignInPhonePopup();
        activity.forgotPasswordPopup.dismiss();
    }
}
