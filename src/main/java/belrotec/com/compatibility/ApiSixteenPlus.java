package belrotec.com.compatibility;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.ViewTreeObserver;

import belrotec.com.R;

/**
 * Call only on API 16 or higher, where Notification.Builder.build() exists.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class ApiSixteenPlus {
    /* Ici on créer une notification avec un son */
    public static Notification createSoundNotification(Context context, int notifnum, String realhost, String title, String message, Bitmap bm, PendingIntent intent) {
        // Auto-cancelled on tap. The custom raw sound replaces the default one, since
        // DEFAULT_SOUND is not among the defaults. The belrotec.com package name in the URI must
        // match the app's package.
        Notification notification = new Notification.Builder(context)
                .setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(R.drawable.topbar_call_notification)
                .setAutoCancel(true)
                .setContentIntent(intent)
                .setSound(Uri.parse("android.resource://belrotec.com/" + R.raw.notes_of_the_optimistic))
                .setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE)
                .setWhen(System.currentTimeMillis())
                .setLargeIcon(bm)
                .build();

        return notification;
    }

    /* Ici on créer une notification sans son */
    public static Notification createNotification(Context context, String realhost, String message, int icon, Bitmap bm, String title, PendingIntent intent) {
        // Not auto-cancelled, with no sound, lights or vibration.
        Notification notification = new Notification.Builder(context)
                .setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(icon)
                .setAutoCancel(false)
                .setContentIntent(intent)
                .setWhen(System.currentTimeMillis())
                .setLargeIcon(bm)
                .build();
        return notification;
    }

    public static void removeLayoutListener(ViewTreeObserver vto, ViewTreeObserver.OnGlobalLayoutListener listener) {
        // removeOnGlobalLayoutListener was added in API 16.
        vto.removeOnGlobalLayoutListener(listener);
    }
}
