package belrotec.com;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import belrotec.com.utils.BelrotecUtils;

/**
 * Reacts to network change broadcasts.
 */
class LinphoneActivity$84 extends BroadcastReceiver {
    final LinphoneActivity this$0;
    
    LinphoneActivity$84(final LinphoneActivity this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    public void onReceive(final Context context, final Intent intent) {
        // While belrotecEnabled is set, one broadcast only clears it and nothing else runs.
        if (this.this$0.belrotecEnabled) {
            this.this$0.belrotecEnabled = false;
        }
        else if (BelrotecUtils.isNetworkAvailable() && LinphoneActivity.currentUser != null) {
            // Contacts reload only when pendingCoverReload is set. The flag is cleared after the
            // settings dialog is set up.
            if (this.this$0.pendingCoverReload) {
                this.this$0.initContacts();
            }
            this.this$0.setupSettingsDialog();
            this.this$0.pendingCoverReload = false;
        }
    }
}
