/*
 * Crop-cancel listener for the menu opened by $52; it saves nothing and reopens the tablet or
 * phone join-us popup, as ScreenUtils.isTablet decides.
 */
package belrotec.com.setup;

import com.talroren.Interfaces.OnCropImageCancelledListener;

import belrotec.com.utils.ScreenUtils;

class SetupActivity$52$2 implements OnCropImageCancelledListener {
    final SetupActivity$52 parent;

    SetupActivity$52$2(SetupActivity$52 parent) {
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
