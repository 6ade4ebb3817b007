/*
 * Click handler that closes the got-it popup and opens the got-it problem popup. It passes on the
 * email and password captured when it was constructed.
 */
package belrotec.com.setup;

import android.view.View;

class ResendDismissClickListener implements android.view.View.OnClickListener {
    final SetupActivity activity;
    final String email, password;

    ResendDismissClickListener(SetupActivity setupactivity, String s, String s1) {
        activity = setupactivity;
        email = s;
        password = s1;
    }

    @Override
    public void onClick(View view) {
        activity.gotItPopup.dismiss();
        activity.showGotItProblemPopup(email, password);
    }
}
