/*
 * Dismiss listener that sets the setup activity's overlay layout to GONE whenever its popup
 * closes.
 */
package belrotec.com.setup;

import android.view.View;
import android.widget.PopupWindow;

class LastPopupDismissListener implements PopupWindow.OnDismissListener {
    final SetupActivity activity;

    LastPopupDismissListener(SetupActivity setupactivity) {
        activity = setupactivity;
    }

    @Override
    public void onDismiss() {
        activity.overlayLayout.setVisibility(View.GONE);
    }
}
