/*
 * Click handler for the phone forgot-password form. It reads the email field and checks, in turn,
 * that it is not empty, that a network is available and that it matches the platform email
 * pattern. Only when all checks pass does it request a password reset, passing a
 * ForgotPasswordPhoneCallback that closes the popup afterwards.
 */
package belrotec.com.setup;

import android.util.Patterns;
import android.view.View;

import belrotec.com.LinphoneActivity;
import belrotec.com.R;
import belrotec.com.utils.Utils;
import belrotec.com.utils.BelrotecUtils;

class ForgotPasswordPhoneClickListener implements android.view.View.OnClickListener {
    final SetupActivity activity;
    final SetupActivity.ForgotPasswordMenuForPhoneViewHolder holder;

    ForgotPasswordPhoneClickListener(SetupActivity setupactivity, SetupActivity.ForgotPasswordMenuForPhoneViewHolder forgotpasswordmenuforphoneviewholder) {
        activity = setupactivity;
        holder = forgotpasswordmenuforphoneviewholder;
    }

    @Override
    public void onClick(View view) {
        String email = holder.emailInput.getText().toString();
        if (email.equals("")) {
            // Unlike the tablet form, an empty field here prompts the user to enter an email
            // rather than reporting an invalid one.
            String message = Utils.getStringResource(R.string.enter_email);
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
            LinphoneActivity.getInstance().sendPasswordReset(email, new ForgotPasswordPhoneCallback(this));
        }
    }
}
