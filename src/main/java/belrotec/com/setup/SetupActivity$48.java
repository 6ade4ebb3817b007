/*
 * Click handler that closes the got-it problem popup and reopens the got-it popup, passing along
 * the email and password captured when the handler was built.
 */
package belrotec.com.setup;

import android.view.View;

class SetupActivity$48 implements View.OnClickListener {
    final SetupActivity activity;
    final String email;
    final String password;

    SetupActivity$48(SetupActivity activity, String email, String password) {
        this.activity = activity;
        this.email = email;
        this.password = password;
    }

    @Override
    public void onClick(View v) {
        activity.gotItProblemPopup.dismiss();
        activity.showGotItPopup(email, password);
    }
}
