/*
 * On each broadcast it receives, it checks that the Linphone core exists, refreshes its SIP
 * registrations and asks the message service to reconnect if there is one. It then blocks the
 * receiving thread for two seconds.
 */
package belrotec.com;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.linphone.mediastream.Log;

public class KeepAliveHandler extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("Keep alive handler invoked");
		if (LinphoneManager.isInstantiated() && LinphoneManager.getCoreIfAvailable() != null) {
			LinphoneManager.getLinphoneCore().refreshRegisters();
			if (MessageServices.getInstance() != null)
				MessageServices.getInstance().reconnect();
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				Log.e("Cannot sleep for 2s", e);
			}
		}
	}

}
