/*
 * Keeps the Linphone core alive inside an Android service whose lifetime the system controls. The
 * static instance field is the only way other code reaches it, since binding is refused. onCreate
 * and onDestroy mirror each other: start the manager, publish the instance, arm the alarm; then
 * unpublish, disarm, stop the manager and remove the notification. The notification exists only
 * after a caller runs setActivityToLaunch.
 */
package belrotec.com;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import belrotec.com.compatibility.Compatibility;

/**
 * Hosts the Linphone core: onCreate starts LinphoneManager (which creates the core and loads the
 * saved accounts), onDestroy stops it. Ready as soon as onCreate has run. While it runs, an alarm
 * wakes KeepAliveHandler every 10 minutes.
 */
public class LinphoneService extends Service {
    /**
     * One id for both notify and cancel, so onDestroy removes the same notification.
     */
    private static final int NOTIFICATION_ID = 2;
    /**
     * 600000 ms is both the first delay and the repeat period.
     */
    private static final long KEEP_ALIVE_MS = 600000;
    /**
     * Volatile so that a thread calling isReady or instance() sees the write made on the main
     * thread.
     */
    private static volatile LinphoneService instance;
    /**
     * Kept so onDestroy can cancel the very alarm that onCreate armed.
     */
    private PendingIntent keepAlive;

    public static boolean isReady() {
        return instance != null;
    }

    /**
     * Throws before onCreate has run and after onDestroy has cleared the field.
     */
    public static LinphoneService instance() {
        if (instance == null) {
            throw new RuntimeException("LinphoneService not instantiated yet");
        }
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is published only after this returns, so isReady() true means the manager
        // has started.
        LinphoneManager.createAndStart(this);
        instance = this;
        keepAlive = PendingIntent.getBroadcast(this, 0, new Intent(this, KeepAliveHandler.class), PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) getSystemService(ALARM_SERVICE)).setRepeating(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + KEEP_ALIVE_MS, KEEP_ALIVE_MS, keepAlive);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY has the system recreate a killed service, which runs onCreate, and so the
        // manager start, again.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Null refuses binding; callers go through the static instance().
        return null;
    }

    @Override
    public void onDestroy() {
        // Cleared first so isReady() turns false before the manager is torn down.
        instance = null;
        ((AlarmManager) getSystemService(ALARM_SERVICE)).cancel(keepAlive);
        LinphoneManager.destroy();
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
        super.onDestroy();
    }

    /** Shows the service's status notification; tapping it opens this activity. */
    public void setActivityToLaunch(Class<? extends Activity> activity) {
        // NEW_TASK is needed to start an activity from a service context.
        Intent intent = new Intent(this, activity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pending = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String name = getString(R.string.app_name);
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID,
                Compatibility.createNotification(this, name, "", R.drawable.ic_launcher, null, name, pending));
    }
}
