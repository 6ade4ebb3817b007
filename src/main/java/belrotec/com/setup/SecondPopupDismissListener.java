/*
 * Dismiss listener that sets the setup activity's overlay layout to GONE whenever the popup it is
 * attached to closes.
 */
package belrotec.com.setup;

import android.view.View;
import android.widget.PopupWindow;

class SecondPopupDismissListener implements PopupWindow.OnDismissListener {
    final SetupActivity activity;

    SecondPopupDismissListener(SetupActivity setupactivity) {
        activity = setupactivity;
    }

    @Override
    public void onDismiss() {
        activity.overlayLayout.setVisibility(View.GONE);
    }
}
