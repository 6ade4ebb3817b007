/*
 * Click handler that closes the forgot-password popup and returns the user to sign-in.
 */
package belrotec.com.setup;

import android.view.View;

import belrotec.com.utils.ScreenUtils;

class ForgotPasswordDismissClickListener implements android.view.View.OnClickListener {
    final SetupActivity activity;

    ForgotPasswordDismissClickListener(SetupActivity setupactivity) {
        activity = setupactivity;
    }

    @Override
    public void onClick(View view) {
        activity.forgotPasswordPopup.dismiss();
        // ScreenUtils.isTablet picks the tablet sign-in popup; otherwise the phone one is shown.
        if (ScreenUtils.isTablet)
            activity.showSignInPopup();
        else
            activity.showSignInPhonePopup();
    }
}
