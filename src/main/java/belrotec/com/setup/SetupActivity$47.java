/*
 * Popup dismiss listener that hides the activity's shared overlay layout whenever the popup it is
 * attached to closes.
 */
package belrotec.com.setup;

import android.view.View;
import android.widget.PopupWindow;

class SetupActivity$47 implements PopupWindow.OnDismissListener {
    final SetupActivity activity;

    SetupActivity$47(SetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.overlayLayout.setVisibility(View.GONE);
    }
}
