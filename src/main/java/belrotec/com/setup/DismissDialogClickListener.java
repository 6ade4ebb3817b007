/*
 * Click handler that closes the activity's sign-in popup. The popup is read from the activity at
 * click time, so it must have been created before any click arrives.
 */
package belrotec.com.setup;

import android.view.View;

class DismissDialogClickListener implements android.view.View.OnClickListener {
    final SetupActivity activity;

    DismissDialogClickListener(SetupActivity setupactivity) {
        activity = setupactivity;
    }

    @Override
    public void onClick(View view) {
        activity.signInPopup.dismiss();
    }
}
