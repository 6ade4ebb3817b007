/*
 * Chooses at run time, from the device SDK level, which of the ApiSixteenPlus, ApiElevenPlus,
 * ApiFourteenPlus or ApiFivePlus helpers to call. The helpers build a notification, check a
 * preference, copy to the clipboard, remove a layout listener, toggle the navigation bar or set
 * the in-call audio mode. Callers use only these static methods, so the version checks stay in one
 * place. Below a helper's level, the ApiFivePlus fallback runs, or for immersive mode nothing
 * happens.
 */
package belrotec.com.compatibility;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.preference.Preference;
import android.util.Log;
import android.view.ViewTreeObserver;

import org.linphone.mediastream.Version;

/**
 * Classe Permettant les notifications Android (Message, Bouton,Mode d'affichage)
 *
 */
public class Compatibility {
    public static Notification createMessageNotification(Context context, int notificationId, String username, String message, Bitmap bm, PendingIntent intent, boolean mesNotifs) {
        String title;
        String username_tc = "";
        if (!mesNotifs) {
            // notificationId is used as the unread count: with username "bob", 1 gives "Unread
            // message from bob" and 3 gives "3 unread messages from bob", because "%i" is filled
            // in before "%s".
            if(notificationId == 1) {
                title = "Unread message from %s";
            } else {
                title = "%i unread messages from %s".replace("%i", String.valueOf(notificationId));
            }
            username_tc = username;
        }
        else {
            // With mesNotifs true the count is ignored, giving "You have new messages from bob".
            title = "You have new messages from %s";
            username_tc = username;
        }
        // The built sentence becomes the notification title, and the message argument becomes the
        // body text.
        String msg = title.replace("%s", username_tc);
        Notification notification;
        if (Version.sdkAboveOrEqual(Version.API16_JELLY_BEAN_41)) {
            // API 16 and up finish with build(), API 11 to 15 with getNotification; both play the
            // bundled raw sound and auto-cancel on tap.
            notification = ApiSixteenPlus.createSoundNotification(context, notificationId, username_tc, msg, message, bm, intent);
            Log.e("MESS_NOTI","OK");
        } else if (Version.sdkAboveOrEqual(Version.API11_HONEYCOMB_30)) {
            notification = ApiElevenPlus.createSoundNotification(context, notificationId, username_tc, msg, message, bm, intent);
        } else {
            // Below API 11 the bitmap is dropped, and the system default sound plays instead of
            // the bundled one.
            notification = ApiFivePlus.createLegacyNotification(context, msg, message, intent);
        }

        return notification;
    }

    public static Notification createNotification(Context context, String realhost, String message, int icon, Bitmap bm, String title, PendingIntent intent) {
        Notification notification;
        if (Version.sdkAboveOrEqual(Version.API16_JELLY_BEAN_41)) {
            notification = ApiSixteenPlus.createNotification(context, realhost, message, icon, bm, title, intent);
        } else if (Version.sdkAboveOrEqual(Version.API11_HONEYCOMB_30)) {
            notification = ApiElevenPlus.createNotification(context, realhost, message, icon, bm, title, intent);
        } else {
            notification = ApiFivePlus.createLegacyNotificationWithIcon(context, realhost, message, icon, intent);
        }
        return notification;
    }

    public static void setPreferenceChecked(Preference pref, boolean enabled) {
        // TwoStatePreference covers checkbox and switch preferences from API 14; below that, pref
        // must be a CheckBoxPreference or the cast fails.
        if (Version.sdkAboveOrEqual(Version.API14_ICE_CREAM_SANDWICH_40)) {
            ApiFourteenPlus.setPreferenceChecked(pref, enabled);
        } else {
            ApiFivePlus.setPreferenceChecked(pref, enabled);
        }
    }

    //Copie un message dans le presse papier
    public static void copyToClipboard(Context context, String message) {
        if (Version.sdkAboveOrEqual(Version.API11_HONEYCOMB_30)) {
            ApiElevenPlus.copyToClipboard(context, message);
        } else {
            ApiFivePlus.copyToClipboardLegacy(context, message);
        }
    }

    public static void removeLayoutListener(ViewTreeObserver vto, ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (Version.sdkAboveOrEqual(Version.API16_JELLY_BEAN_41)) {
            ApiSixteenPlus.removeLayoutListener(vto, listener);
        } else {
            ApiFivePlus.removeLayoutListener(vto, listener);
        }
    }

    public static void enableImmersiveMode(Activity activity) {
        // Below API 14 the navigation bar is left unchanged.
        if (Version.sdkAboveOrEqual(Version.API14_ICE_CREAM_SANDWICH_40)) {
            ApiFourteenPlus.enableImmersiveMode(activity);
        }
    }

    public static void disableImmersiveMode(Activity activity) {
        if (Version.sdkAboveOrEqual(Version.API14_ICE_CREAM_SANDWICH_40)) {
            ApiFourteenPlus.disableImmersiveMode(activity);
        }
    }

    public static void setAudioModeInCall(AudioManager lAudioManager) {
        if (Version.sdkAboveOrEqual(Version.API11_HONEYCOMB_30)) {
            ApiElevenPlus.setAudioModeInCall(lAudioManager);
        } else {
            // Below API 11 the audio mode is left as it is.
            ApiFivePlus.setAudioModeNoOp(lAudioManager);
        }
    }
}
