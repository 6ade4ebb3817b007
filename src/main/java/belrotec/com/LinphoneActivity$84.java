/*
 * Refreshes the activity on a broadcast when the network is available and a user is logged in. It
 * reloads contacts if pendingCoverReload is set, rebuilds the settings dialog and then clears that
 * flag.
 */
package belrotec.com;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import belrotec.com.utils.BelrotecUtils;

class LinphoneActivity$84 extends BroadcastReceiver {
    final LinphoneActivity activity;
    
    LinphoneActivity$84(final LinphoneActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onReceive(final Context context, final Intent intent) {
        // While belrotecEnabled is set, one broadcast only clears it and nothing else runs.
        if (this.activity.belrotecEnabled) {
            this.activity.belrotecEnabled = false;
        }
        else if (BelrotecUtils.isNetworkAvailable() && LinphoneActivity.currentUser != null) {
            if (this.activity.pendingCoverReload) {
                this.activity.initContacts();
            }
            this.activity.setupSettingsDialog();
            // The flag is cleared only after setup, so a broadcast without network keeps the
            // reload pending for a later broadcast.
            this.activity.pendingCoverReload = false;
        }
    }
}
