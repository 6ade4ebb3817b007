/*
 * Callback run once a password reset has been requested from the phone form. It closes the
 * forgot-password popup and reopens the sign-in popup that suits the device.
 */
package belrotec.com.setup;

import com.talroren.extras.ICallback;

import belrotec.com.utils.ScreenUtils;

class ForgotPasswordPhoneCallback implements ICallback {
    final ForgotPasswordPhoneClickListener owner;

    ForgotPasswordPhoneCallback(ForgotPasswordPhoneClickListener forgotpasswordphoneclicklistener) {
        owner = forgotpasswordphoneclicklistener;
    }

    @Override
    public Object doIt(Object args[]) {
        owner.activity.forgotPasswordPopup.dismiss();
        // Clears the typed address before switching back, so the phone form does not keep the old
        // value.
        owner.holder.emailInput.setText("");
        if (ScreenUtils.isTablet)
            owner.activity.showSignInPopup();
        else
            owner.activity.showSignInPhonePopup();
        return null;
    }
}
