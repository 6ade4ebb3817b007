package belrotec.com;

import com.talroren.extras.ICallback;

import belrotec.com.app.App;
import belrotec.com.utils.imageloader.AvatarImageLoaderUtils;

/**
 * Applies a profile change once the server confirms it.
 */
class LinphoneActivity$82 implements ICallback {
    final LinphoneActivity activity;
    final boolean val$avatarMode;
    final String val$avatarUrl;
    final String val$deviceId;
    final String val$username;
    
    LinphoneActivity$82(final LinphoneActivity activity, final boolean val$avatarMode, final String val$avatarUrl, final String val$username, final String val$deviceId) {
        this.activity = activity;
        this.val$avatarMode = val$avatarMode;
        this.val$avatarUrl = val$avatarUrl;
        this.val$username = val$username;
        this.val$deviceId = val$deviceId;
    }
    
    @Override
    public Object doIt(Object... objects) {
        // Nothing changes locally on failure.
        if ((Boolean)objects[0]) {
            // avatarMode picks the update: the avatar URL, or the username and device id.
            if (this.val$avatarMode) {
                LinphoneActivity.currentUser.setAvatarUrl(this.val$avatarUrl);
                App.getBelrotecDatabaseManager().updateUserInformationEntry("PICTURE_URL", LinphoneActivity.currentUser.getId(), this.val$avatarUrl);
                // The tag is set to the user id before loading, so the loader targets this view
                // for this user.
                this.activity.scroll.setTag(LinphoneActivity.currentUser.getId());
                AvatarImageLoaderUtils.getInstance2().loadImage(this.val$avatarUrl, this.activity.scroll);
            }
            else {
                this.activity.updateCredentials(this.val$username, this.val$deviceId);
            }
        }
        return null;
    }
}
