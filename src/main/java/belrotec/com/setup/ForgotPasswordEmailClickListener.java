/*
 * Click handler for the forgot-password form. It reads the email field and checks, in turn, that
 * it is not empty, that a network is available and that it matches the platform email pattern.
 * Only when all checks pass does it ask the main activity to send a password reset, passing a
 * ForgotPasswordEmailCallback that closes the popup afterwards.
 */
package belrotec.com.setup;

import android.util.Patterns;
import android.view.View;

import belrotec.com.LinphoneActivity;
import belrotec.com.R;
import belrotec.com.utils.Utils;
import belrotec.com.utils.BelrotecUtils;

class ForgotPasswordEmailClickListener implements android.view.View.OnClickListener {
    final SetupActivity activity;
    final SetupActivity.ForgotPasswordMenuViewHolder holder;

    ForgotPasswordEmailClickListener(SetupActivity setupactivity, SetupActivity.ForgotPasswordMenuViewHolder forgotpasswordmenuviewholder) {
        activity = setupactivity;
        holder = forgotpasswordmenuviewholder;
    }

    @Override
    public void onClick(View view) {
        String email = holder.emailInput.getText().toString();
        // An empty field shows the same invalid-email message as a malformed address, and it is
        // caught before the network is checked.
        if (email.equals("")) {
            String message = Utils.getStringResource(R.string.invalid_email);
            activity.showAlert(message);
        } else {
            if (!BelrotecUtils.isNetworkAvailable()) {
                String message = Utils.getStringResource(R.string.no_network);
                activity.showAlert(message);
                return;
            }
            // The format is checked only after the network, so a bad address typed while offline
            // gets the no-network message first.
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                String message = Utils.getStringResource(R.string.invalid_email);
                activity.showAlert(message);
                return;
            }
            LinphoneActivity.getInstance().sendPasswordReset(email, new ForgotPasswordEmailCallback(this));
        }
    }
}
