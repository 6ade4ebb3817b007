/*
 * A service that puts itself in the foreground with an ongoing notification that opens
 * LinphoneActivity, then stops itself about one second later. The static instance, set in the
 * constructor, lets stopSelfIfRunning reach the service from anywhere, and onDestroy removes the
 * notification.
 */
package belrotec.com.extra;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import belrotec.com.LinphoneActivity;
import belrotec.com.R;

public class FakeService extends Service {

	public static FakeService instance=null;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	public FakeService() {		
		instance = this;
	}	
	
	@Override
	public int onStartCommand(Intent in, int flags, int startid) {
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);		Intent intent = new Intent(this,LinphoneActivity.class);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, Intent.FLAG_ACTIVITY_CLEAR_TOP);		
		startForeground(1, new NotificationCompat.Builder(this)
		.setSmallIcon(R.drawable.ic_launcher)
		.setContentTitle("BelroTec")
		.setContentText("")
		.setAutoCancel(true)
		.setOngoing(true)
		.setContentIntent(contentIntent).getNotification());
		
		// The Handler binds to the thread running onStartCommand, which is the main thread, so the
		// stop runs there after 1000 ms.
		final Handler h = new Handler();
		h.postDelayed(new Runnable() {
		    @Override
		    public void run() {
		    	FakeService.stopSelfIfRunning();
		    }
		}, 1000);
		// The restart behaviour is left to the base Service's default return value.
		return super.onStartCommand(in, flags, startid);
	}
	
	@Override
	public void onDestroy() {
		// Passing true also removes the foreground notification.
		stopForeground(true);		
		super.onDestroy();
	}

	
	public static void stopSelfIfRunning() {
		if (instance != null) {
			instance.stopSelf();
		}
	}
}
