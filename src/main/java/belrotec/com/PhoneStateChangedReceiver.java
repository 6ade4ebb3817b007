/*
 * Handles phone call state broadcasts. Ringing or off-hook marks the GSM line busy and pauses all
 * calls in the running LinphoneManager core. Idle marks the line free, and any other or missing
 * state changes nothing.
 */
package belrotec.com;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import org.linphone.mediastream.Log;

public class PhoneStateChangedReceiver extends BroadcastReceiver {
	public void onReceive(Context c, Intent intent) {
	    String s = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
	    if (!TelephonyManager.EXTRA_STATE_RINGING.equals(s) && !TelephonyManager.EXTRA_STATE_OFFHOOK.equals(s)) {
	        if (TelephonyManager.EXTRA_STATE_IDLE.equals(s)) {
	        	LinphoneManager.setGsmIdle(true);
	        }
	        return;
	    }
	    // The static busy flag is set even when the manager is not instantiated yet, so it is
	    // already current when the manager starts.
	    LinphoneManager.setGsmIdle(false);
	    if (!LinphoneManager.isInstantiated()) {
	        Log.i("GSM call state changed but manager not instantiated");
	        return;
	    } else {
	        LinphoneManager.getCore().pauseAllCalls();
	        return;
	    }
	}
}
