/*
 * Handles a cloud-message intent on the IntentService worker thread. It reads the intent's "title"
 * extra and shows it as a notification that opens LinphoneActivity when tapped. It then reports
 * completion through GcmBroadcastReceiver.completeWakefulIntent.
 */
package belrotec.com.zbackup_code;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import belrotec.com.LinphoneActivity;
import belrotec.com.R;

public class GcmMessageHandler extends IntentService {
    String title;
    private Handler handler;

    public GcmMessageHandler() {
        super("GcmMessageHandler");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        // The getMessageType() intent parameter must be the intent you received
        // in your BroadcastReceiver.
        gcm.getMessageType(intent);
        // The "title" extra becomes the notification's body text, not its title, because the title
        // is a fixed string.
        title = extras.getString("title");
        showNotification(title);

        // This call comes last, after the notification is posted, so the intent is marked finished
        // only once its work is done.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    private NotificationManager notificationManager;

    private void showNotification(String message) {

        notificationManager = (NotificationManager) this.getSystemService(this.NOTIFICATION_SERVICE);
        Intent intent = new Intent(this, LinphoneActivity.class);
        // With request code 0 and flags 0, later calls for the same activity intent return the
        // same PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle("BelroTec")
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentText(message)
                .setDefaults(android.app.Notification.DEFAULT_SOUND | android.app.Notification.DEFAULT_VIBRATE);
        builder.setContentIntent(pendingIntent);
        // Because the id is fixed at 1, each new message replaces the previous notification
        // instead of adding another.
        notificationManager.notify(1,builder.build());
    }

}
