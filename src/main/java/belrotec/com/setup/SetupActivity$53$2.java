/*
 * Cancel listener for the crop menu opened by $53; it stores no image and reopens the join-us
 * popup variant that ScreenUtils.isTablet selects.
 */
package belrotec.com.setup;

import com.talroren.Interfaces.OnCropImageCancelledListener;

import belrotec.com.utils.ScreenUtils;

class SetupActivity$53$2 implements OnCropImageCancelledListener {
    final SetupActivity$53 parent;

    SetupActivity$53$2(SetupActivity$53 parent) {
        this.parent = parent;
    }

    @Override
    public void onCropImageCancelled() {
        if (ScreenUtils.isTablet()) {
            parent.activity.showJoinUsPopup();
        } else {
            parent.activity.showJoinUsPhonePopup();
        }
    }
}
