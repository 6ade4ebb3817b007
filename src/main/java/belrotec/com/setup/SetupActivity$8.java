/*
 * Click handler that dismisses the join-us popup, which also runs any dismiss listener set on it.
 */
package belrotec.com.setup;

import android.view.View;

class SetupActivity$8 implements View.OnClickListener {
    final SetupActivity activity;

    SetupActivity$8(SetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.joinUsPopup.dismiss();
    }
}
