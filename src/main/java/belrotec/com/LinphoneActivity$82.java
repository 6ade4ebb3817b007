/*
 * Acts on a profile update result, and only on success. In avatar mode, it stores the new avatar
 * URL on the current user and in the user information table, then loads the image into the
 * activity's scroll view. Otherwise, it passes the username and device ID to updateCredentials.
 */
package belrotec.com;

import com.talroren.extras.ICallback;

import belrotec.com.app.App;
import belrotec.com.utils.imageloader.AvatarImageLoaderUtils;

class LinphoneActivity$82 implements ICallback {
    final LinphoneActivity activity;
    final boolean avatarMode;
    final String avatarUrl;
    final String deviceId;
    final String username;
    
    LinphoneActivity$82(final LinphoneActivity activity, final boolean avatarMode, final String avatarUrl, final String username, final String deviceId) {
        this.activity = activity;
        this.avatarMode = avatarMode;
        this.avatarUrl = avatarUrl;
        this.username = username;
        this.deviceId = deviceId;
    }
    
    @Override
    public Object doIt(Object... objects) {
        if ((Boolean)objects[0]) {
            if (this.avatarMode) {
                LinphoneActivity.currentUser.setAvatarUrl(this.avatarUrl);
                // The stored row is keyed by the current user's ID under the PICTURE_URL field.
                App.getBelrotecDatabaseManager().updateUserInformationEntry("PICTURE_URL", LinphoneActivity.currentUser.getId(), this.avatarUrl);
                this.activity.scroll.setTag(LinphoneActivity.currentUser.getId());
                AvatarImageLoaderUtils.getInstance2().loadImage(this.avatarUrl, this.activity.scroll);
            }
            else {
                this.activity.updateCredentials(this.username, this.deviceId);
            }
        }
        return null;
    }
}
