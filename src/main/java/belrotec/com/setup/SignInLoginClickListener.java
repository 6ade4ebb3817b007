/*
 * Click handler for the phone sign-in form. It puts the sign-in button into its loading state,
 * then validates in a fixed order: both fields empty, email empty, email format, password empty,
 * network. At the first failure it shows an alert and clears the loading state. When every check
 * passes it hides the keyboard for both fields and, unless a stored preference records an earlier
 * successful email login, calls loginWithEmail with a SignInLoginCallback that ends the loading
 * state.
 */
package belrotec.com.setup;

import android.util.Patterns;
import android.view.View;

import belrotec.com.LinphoneActivity;
import belrotec.com.R;
import belrotec.com.common.CustomSharedPreferences;
import belrotec.com.utils.Utils;
import belrotec.com.utils.BelrotecUtils;

class SignInLoginClickListener implements android.view.View.OnClickListener {
    final SetupActivity activity;
    final SetupActivity.SignInMenuForPhoneViewHolder holder;

    SignInLoginClickListener(SetupActivity setupactivity, SetupActivity.SignInMenuForPhoneViewHolder signinmenuforphoneviewholder) {
        activity = setupactivity;
        holder = signinmenuforphoneviewholder;
    }

    @Override
    public void onClick(View view) {
        // Clicks while the button is loading are dropped, so repeated taps cannot start a second
        // login.
        if (!holder.signInButton.isLoading())
        {
            // Loading is entered with null, and each exit path below leaves it by passing false.
            holder.signInButton.setLoadingState(null);
            String email = holder.emailInput.getText().toString();
            String password = holder.passwordInput.getText().toString();
            // Both fields empty gives a single fill-all-fields alert. An empty email with a
            // password typed falls through to the enter-email check instead.
            if (email.equals("") && password.equals(""))
            {
                String message = Utils.getStringResource(R.string.fill_all_fields);
                activity.showAlert(message);
                holder.signInButton.setLoadingState(Boolean.valueOf(false));
                return;
            } else
            if (email.equals(""))
            {
                String message = Utils.getStringResource(R.string.enter_email);
                activity.showAlert(message);
                holder.signInButton.setLoadingState(Boolean.valueOf(false));
                return;
            }
            // The format is checked before the password, so a malformed email with no password
            // reports the email problem.
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches())
            {
                String message = Utils.getStringResource(R.string.invalid_email);
                activity.showAlert(message);
                holder.signInButton.setLoadingState(Boolean.valueOf(false));
                return;
            }
            if (password.equals(""))
            {
                String message = Utils.getStringResource(R.string.enter_password);
                activity.showAlert(message);
                holder.signInButton.setLoadingState(Boolean.valueOf(false));
                return;
            }
            // The network is checked last, so a user who is offline still sees field errors first.
            if (!BelrotecUtils.isNetworkAvailable())
            {
                String message = Utils.getStringResource(R.string.no_network);
                activity.showAlert(message);
                holder.signInButton.setLoadingState(Boolean.valueOf(false));
                return;
            }
            com.talroren.utils.Utils.hideSoftInput(activity.getApplicationContext(), holder.emailInput.getWindowToken());
            com.talroren.utils.Utils.hideSoftInput(activity.getApplicationContext(), holder.passwordInput.getWindowToken());
            // If the is_login_email_success preference is already true, the button is reset and no
            // login request is made.
            boolean loginSucceeded = CustomSharedPreferences.getBoolean("is_login_email_success", false);
            if (loginSucceeded)
            {
                holder.signInButton.setLoadingState(Boolean.valueOf(false));
                return;
            }
            // The button stays in its loading state until SignInLoginCallback runs.
            LinphoneActivity.getInstance().loginWithEmail(email, password, false, new SignInLoginCallback(this));
        }
    }
}
