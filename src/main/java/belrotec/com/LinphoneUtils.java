package belrotec.com;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.TypedValue;
import android.view.KeyEvent;

import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneProxyConfig;

import java.util.ArrayList;
import java.util.List;

import belrotec.com.app.App;
import belrotec.com.utils.Constants;

/**
 * Static helpers around SIP addresses, the network and the device.
 */
public final class LinphoneUtils {

    private LinphoneUtils() {
    }

    /** Offers to mail an issue report to the given address. */
    public static void reportIssue(String appName, String email) {
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email))
                .putExtra(Intent.EXTRA_SUBJECT, appName + " issue");
        App.getAppContext().startActivity(Intent.createChooser(mail, appName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The room id as part of a file name: every character but letters, digits, '.', '-' and '_' becomes '_'. */
    public static String sanitizeRoomId(String roomId) {
        return String.valueOf(roomId).replaceAll("[^A-Za-z0-9._-]", "_");
    }

    /** The members of a group-call address: "*999*101_7*102*103" gives [101, 102, 103]. */
    public static List<String> getGroupMembers(String groupAddress) {
        String[] parts = getUsernameFromUri(groupAddress).replace("*999*", "").split("\\*");
        List<String> members = new ArrayList<String>();
        for (int i = 0; i < parts.length; i++) {
            members.add(i == 0 ? parts[i].split("_")[0] : parts[i]);
        }
        return members;
    }

    public static boolean isSipAddress(String address) {
        return address != null && address.matches("(sips?:)?[^@\\s]+@[^@\\s]+");
    }

    public static String getUsernameFromAddress(String address) {
        return getUsernameFromUri(address);
    }

    /** The user part: "sip:1001@service.example;transport=tcp" gives "1001". */
    public static String getUsernameFromUri(String uri) {
        String address = getSipAddress(uri);
        int at = address.indexOf('@');
        return at < 0 ? address : address.substring(0, at);
    }

    public static String getNumberFromUri(String uri) {
        return getUsernameFromUri(uri);
    }

    /** user@domain, without display name, "sip:", URI parameters or resource. */
    public static String getSipAddress(String uri) {
        return uri.replaceFirst("^.*<", "").replaceFirst(">.*$", "").replaceFirst("^sips?:", "").replaceFirst("[;/].*$", "");
    }

    /** The team's account is the admin account that sends the service's notices. */
    public static boolean isTeamAddress(String address) {
        return address != null && getUsernameFromUri(address).equals(getUsernameFromUri(Constants.adminAddress));
    }

    /** True for the signed-in SIP account's own address. */
    public static boolean isOwnAddress(String address) {
        LinphoneCore lc = LinphoneManager.getCoreOrNull();
        LinphoneProxyConfig cfg = lc == null ? null : lc.getDefaultProxyConfig();
        return address != null && cfg != null && getUsernameFromUri(address).equals(getUsernameFromUri(cfg.getIdentity()));
    }

    /** A connected network other than a 2G mobile one. */
    public static boolean isHighBandwidthConnection(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return false;
        }
        int subtype = info.getSubtype();
        return info.getType() != ConnectivityManager.TYPE_MOBILE
                || (subtype != TelephonyManager.NETWORK_TYPE_GPRS && subtype != TelephonyManager.NETWORK_TYPE_EDGE
                && subtype != TelephonyManager.NETWORK_TYPE_CDMA && subtype != TelephonyManager.NETWORK_TYPE_1xRTT
                && subtype != TelephonyManager.NETWORK_TYPE_IDEN);
    }

    /** While a call rings, the volume keys set the ringer volume. */
    public static void handleKeyCode(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            AudioManager audio = (AudioManager) App.getAppContext().getSystemService(Context.AUDIO_SERVICE);
            audio.adjustStreamVolume(AudioManager.STREAM_RING, keyCode == KeyEvent.KEYCODE_VOLUME_UP
                    ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
        }
    }

    public static int dpToPx(Resources res, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics());
    }
}
