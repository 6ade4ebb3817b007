/*
 * Pre-Honeycomb fallbacks that Compatibility picks when the SDK level is below what the newer
 * helpers need. Notifications are built by filling Notification fields and calling
 * setLatestEventInfo, and preferences are checked through a CheckBoxPreference cast. The clipboard
 * goes through the android.text class, and layout listeners are removed under the older method
 * name. The methods share no state.
 */
package belrotec.com.compatibility;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.text.ClipboardManager;
import android.view.ViewTreeObserver;

import belrotec.com.R;

@TargetApi(Build.VERSION_CODES.ECLAIR)
@SuppressWarnings("deprecation")
public class ApiFivePlus {
    //called for Android >= 5
    public static Notification createLegacyNotification(Context context, String realhost, String message, PendingIntent intent) {
        Notification notification = new Notification();
        notification.icon = R.drawable.topbar_call_notification; //icon
        notification.iconLevel = 0;
        notification.when = System.currentTimeMillis();
        notification.flags &= Notification.FLAG_ONGOING_EVENT; //do not make it auto-cancel
        // The message variant turns on the default vibration, sound and lights; the icon variant
        // below sets no defaults, so it is silent.
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_LIGHTS;
        // realhost becomes the title and message the body text; this path has no large-icon
        // bitmap.
        notification.setLatestEventInfo(context, realhost, message, intent); //event info.
        return notification;
    }

    public static Notification createLegacyNotificationWithIcon(Context context, String realhost, String message, int icon, PendingIntent intent) {
        Notification notification = new Notification();
        notification.icon = icon; //icon
        notification.iconLevel = 0;
        notification.when = System.currentTimeMillis();
        notification.flags &= Notification.FLAG_ONGOING_EVENT; //do not make it auto-cancel
        notification.setLatestEventInfo(context, realhost, message, intent); //event info.
        return notification;
    }

    /* Ici on configure le CheckBoxPreference grâce a la checkbox */
    public static void setPreferenceChecked(Preference pref, boolean enabled) {
        ((CheckBoxPreference) pref).setChecked(enabled);
    }

    /* Ici on copie un message texte dans le presse papier */
    @SuppressWarnings("deprecation")
    public static void copyToClipboardLegacy(Context context, String message) {
        // This is the android.text ClipboardManager, which holds plain text only, so setText
        // replaces whatever was on the clipboard.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(message);
    }

    /* Ici on disable le ViewTreeObserver */
    public static void removeLayoutListener(ViewTreeObserver vto, ViewTreeObserver.OnGlobalLayoutListener listener) {
        // removeGlobalOnLayoutListener is the name used before API 16; Compatibility switches to
        // removeOnGlobalLayoutListener from that level on.
        vto.removeGlobalOnLayoutListener(listener);
    }

    /* ne fais rien */
    public static void setAudioModeNoOp(AudioManager lAudioManager) {
    }
}
