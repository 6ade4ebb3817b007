/*
 * Popup dismiss listener: the overlay is hidden unless the got-it popup is non-null and still
 * showing, in which case it is made visible again behind it.
 */
package belrotec.com.setup;

import android.view.View;
import android.widget.PopupWindow;

class SetupActivity$7 implements PopupWindow.OnDismissListener {
    final SetupActivity activity;

    SetupActivity$7(SetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.overlayLayout.setVisibility(View.GONE);
        if (activity.gotItPopup != null && activity.gotItPopup.isShowing()) {
            activity.overlayLayout.setVisibility(View.VISIBLE);
        }
    }
}
