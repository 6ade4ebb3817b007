/*
 * Click handler on the got-it problem popup's primary button that retries the email login. The
 * button's loading state acts as a busy flag: a click while it is loading is ignored, the loading
 * state is set before any work starts, and it is cleared either right here or by the login
 * callback $49$1.
 */
package belrotec.com.setup;

import android.view.View;

import belrotec.com.LinphoneActivity;
import belrotec.com.common.CustomSharedPreferences;

class SetupActivity$49 implements View.OnClickListener {
    final SetupActivity activity;
    final SetupActivity.GotItProblemViewHolder holder;
    final String email;
    final String password;

    SetupActivity$49(SetupActivity activity, SetupActivity.GotItProblemViewHolder holder, String email, String password) {
        this.activity = activity;
        this.holder = holder;
        this.email = email;
        this.password = password;
    }

    @Override
    public void onClick(View v) {
        if (holder.primaryButton.isLoading())
            return;

        holder.primaryButton.setLoadingState(null);

        // The login request is sent only while the stored success flag is false, which is also the
        // default when the flag was never written.
        if (!CustomSharedPreferences.getBoolean("is_login_email_success", false)) {
            LinphoneActivity.getInstance().loginWithEmail(email, password, true, new SetupActivity$49$1(this));
        } else {
            // No request is sent on this path, so the button is reset here.
            holder.primaryButton.setLoadingState(false);
        }
    }
}
