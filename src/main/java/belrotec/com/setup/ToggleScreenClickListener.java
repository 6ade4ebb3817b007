/*
 * Click handler that switches from sign-in to forgot-password. It opens the tablet or phone
 * forgot-password popup according to ScreenUtils.isTablet, and only then dismisses the sign-in
 * popup.
 */
package belrotec.com.setup;

import android.view.View;

import belrotec.com.utils.ScreenUtils;

class ToggleScreenClickListener implements android.view.View.OnClickListener {
    final SetupActivity activity;

    ToggleScreenClickListener(SetupActivity setupactivity) {
        activity = setupactivity;
    }

    @Override
    public void onClick(View view) {
        if (ScreenUtils.isTablet)
            activity.showForgotPasswordPopup();
        else
            activity.showForgotPasswordPhonePopup();
        activity.signInPopup.dismiss();
    }
}
