/*
 * Handles connectivity broadcasts. It reads the no-connectivity extra, which defaults to false
 * when absent, and passes it with the ConnectivityManager to LinphoneManager. This only happens if
 * that manager already exists, so broadcasts that arrive earlier are dropped.
 */
package belrotec.com;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

public class NetworkManager extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, Boolean.FALSE);

        if (LinphoneManager.isInstantiated()) {
            LinphoneManager.getInstance().connectivityChanged(cm, noConnectivity.booleanValue());
        }
    }
}
