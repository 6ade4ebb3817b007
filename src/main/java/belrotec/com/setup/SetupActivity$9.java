/*
 * Click handler that opens the avatar-changing popup through the activity's support fragment
 * manager. It skips creating one while a popup is already showing, so repeated taps don't stack
 * popups.
 */
package belrotec.com.setup;

import android.view.View;

import belrotec.com.AvatarChangingPopup;

class SetupActivity$9 implements View.OnClickListener {
    final SetupActivity activity;

    SetupActivity$9(SetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!AvatarChangingPopup.isShowing()) {
            AvatarChangingPopup avatarMenu = AvatarChangingPopup.create(232, 133, true);
            avatarMenu.show(activity.getSupportFragmentManager());
        }
    }
}
