package belrotec.com.compatibility;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;

import belrotec.com.R;

/**
 * Call only on API 11 or higher. Compatibility checks the version before calling this class.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ApiElevenPlus {

    /**
     * The sound URI is built from the package name belrotec.com and the raw resource id. It
     * resolves only while that is the app's package name. DEFAULT_SOUND is left out of the
     * defaults so the custom sound is kept. Auto-cancel removes the notification when it is
     * tapped. getNotification is used because build() needs API 16.
     */
    public static Notification createSoundNotification(Context context, int notifnum, String realhost, String title, String message, Bitmap bm, PendingIntent intent) {
        return new Notification.Builder(context)
        .setContentTitle(title)
        .setContentText(message)
        .setContentIntent(intent)
        .setSmallIcon(R.drawable.topbar_call_notification)
        .setAutoCancel(true)
        .setSound(Uri.parse("android.resource://belrotec.com/" + R.raw.notes_of_the_optimistic))
        .setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE)
        .setWhen(System.currentTimeMillis())
        .setLargeIcon(bm)
        .getNotification();
    }

    /**
     * Not auto-cancelled, so it stays after a tap. It has no sound, lights or vibration.
     */
    public static Notification createNotification(Context context, String realhost, String message, int icon, Bitmap bm , String title, PendingIntent intent) {
        return new Notification.Builder(context)
        .setContentTitle(title)
        .setContentText(message)
        .setSmallIcon(icon)
        .setAutoCancel(false)
        .setContentIntent(intent)
        .setWhen(System.currentTimeMillis())
        .setLargeIcon(bm)
        .getNotification();
    }

    /* Ici on copie un message texte dans le presse papier */
    @SuppressWarnings("deprecation")
    public static void copyToClipboard(Context context, String message) {
        // android.content.ClipboardManager, the class available from API 11.
        ClipboardManager clipboard = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Message", message);
        clipboard.setPrimaryClip(clip);
    }

    public static void setAudioModeInCall(AudioManager lAudioManager) {
        // MODE_IN_COMMUNICATION exists only from API 11.
        lAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
    }
}
