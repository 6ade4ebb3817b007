/*
 * Static helpers used across the app: string and list checks, a heuristic URL test, calendar-day
 * comparison, MD5 hex hashing, raw resource reading, locale-aware date and time patterns,
 * relative-time text, clock formatting of a seconds count, string lookup and the device's last
 * known location. Most locale and resource helpers read the current LinphoneActivity and fall back
 * to Locale.US or an empty string when there is none; readRawResource and the non-Japanese branch
 * of getRelativeTime need an instance. Japanese formats apply only when the locale equals
 * Locale.JAPAN or Locale.JAPANESE exactly.
 */
package belrotec.com.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.text.format.DateUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import belrotec.com.LinphoneActivity;

public class Utils {
    /**
     * Only null and "" count as empty; a string of spaces is not empty.
     */
    public static boolean isNotEmpty(String str) {
        return !(str == null || str.equals(""));
    }

    /**
     * Check if a given list is non-empty and is not a single word of 2 to 8 characters.
     *
     * @param stringList
     * @return boolean
     */
    public static boolean isSingleShortWord(List<String> stringList) {
        boolean result = false;

        if (stringList != null && stringList.size() != 0) {
            // Examples: ["hello"] gives false; ["a"], ["toolongword"] and ["a","b"] give true. A
            // null or empty list gives false from the default.
            result = (stringList.size() != 1 || stringList.get(0).length() <= 1 || stringList.get(0).length() > 8);
        }

        return result;
    }

    /**
     * Check if a given string is valid url.
     *
     * @param target
     * @return boolean
     */
    public static boolean isValidUrl(String target) {
        boolean isValidUrl = false;

        if (!Utils.isNotEmpty(target)) {
            isValidUrl = false;
        } else if (target.contains("http://") || target.contains("https://")) {
            String formattedUrl = target.contains("http://") ? target.replace("http://",
                    "") : target.replace("https://", "");
            String[] urlNodes = formattedUrl.split("\\.");
            isValidUrl = (urlNodes.length >= 2 && urlNodes[0].length() > 0 && urlNodes[1].length() > 0);
        } else if (target.contains("www")) {
            String[] urlNodes = target.split("\\.");
            isValidUrl = (urlNodes.length >= 3 && urlNodes[0].equals("www"));
        } else {
            Pattern pattern;
            Matcher matcher;
            // Only the five listed endings, all lower or all upper case, are accepted:
            // "my-site.org" passes, "site.Org" and "site.io" fail.
            String PATTERN = "^[a-zA-Z0-9\\-\\.]+\\.(com|org|net|mil|edu|COM|ORG|NET|MIL|EDU)$";
            pattern = Pattern.compile(PATTERN);
            matcher = pattern.matcher(target);

            isValidUrl = matcher.matches();
        }

        return isValidUrl;
    }

    /**
     * Check if two given timestamps represent same day.
     *
     * @param timeStamp1
     * @param timeStamp2
     * @return boolean
     */
    public static boolean isSameDay(long timeStamp1, long timeStamp2) {
        // Both instants are formatted as yyyyMMdd in the device's default time zone, so two times
        // a minute apart across local midnight give false.
        Date d1 = new Date(timeStamp1);
        Date d2 = new Date(timeStamp2);

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        return dateFormat.format(d1).equals(dateFormat.format(d2));
    }

    /**
     * Generate MD5 hash of given string.
     *
     * @param s
     * @return string
     */
    public static final String md5(final String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest
                    .getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF turns the signed byte into 0 to 255, so -1 gives "ff"; the
                // loop below pads single digits, so 0x0A gives "0a".
                String h = Integer.toHexString(0xFF & aMessageDigest);
                while (h.length() < 2) {
                    h = "0" + h;
                }
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The form in which a password travels to the account server: its MD5 hash, as for the
     * other password fields the app sends.
     */
    public static String encryptPassword(String password) {
        // Gives exactly what md5 gives, including "" when MD5 is unavailable.
        return md5(password);
    }

    /**
     * Closes the main activity under the setup screen, so that leaving setup ends the app.
     */
    public static void removeActivityFromStack() {
        if (LinphoneActivity.getInstance() != null)
            LinphoneActivity.getInstance().finish();
    }

    public static String readRawResource(String resourceName, boolean isPreserveLineBreaks) throws IOException {
        // The resource is looked up by name in package belrotec.com. An unknown name yields id 0,
        // and openRawResource then throws Resources.NotFoundException.
        int resID = LinphoneActivity.getInstance().getResources().getIdentifier("belrotec.com:raw/" + resourceName, null, null);
        InputStream inputStream = LinphoneActivity.getInstance().getResources().openRawResource(resID);
        InputStreamReader inputreader = new InputStreamReader(inputStream);
        BufferedReader buffreader = new BufferedReader(inputreader);
        String line;
        StringBuilder text = new StringBuilder();
        // Each line gets a '\n' appended, the last one too, so non-empty output always ends with a
        // newline. Text is decoded with the platform default charset. A read error returns null,
        // while an error from close in finally still propagates.
        try {
            while ((line = buffreader.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
        } catch (IOException e) {
            return null;
        } finally {
            buffreader.close();
        }
        return text.toString();
    }

    /**
     * fullPattern picks the variant that includes the weekday; the Japanese patterns use
     * year-month-day order with kanji separators.
     */
    public static String getDatePattern(boolean fullPattern) {
        Locale locale = Locale.US;
        if (LinphoneActivity.getInstance() != null) {
            locale = LinphoneActivity.getInstance().getResources().getConfiguration().locale;
        }

        return (locale.equals(Locale.JAPAN) || locale.equals(Locale.JAPANESE)) ? fullPattern ? "yyyy年MM月dd日,EEEE" : //Japan
                "yyyy年MM月dd日" : //Japan
                fullPattern ? "EEE, MMMM dd, yyyy" : //default
                        "MMM dd, yyyy"; //default
    }

    /**
     * Japanese locales get a 24-hour clock; others get a 12-hour clock with an am/pm marker.
     */
    public static String getTimePattern() {
        Locale locale = Locale.US;
        if (LinphoneActivity.getInstance() != null) {
            locale = LinphoneActivity.getInstance().getResources().getConfiguration().locale;
        }

        return (locale.equals(Locale.JAPAN) || locale.equals(Locale.JAPANESE)) ? "yyyy年MM月dd日 HH時mm分ss秒" : //Japan
                "MMM dd, yyyy hh:mm:ss aa"; //default
    }


    public static String getShortTimePattern() {
        Locale locale = Locale.US;
        if (LinphoneActivity.getInstance() != null) {
            locale = LinphoneActivity.getInstance().getResources().getConfiguration().locale;
        }

        return (locale.equals(Locale.JAPAN) || locale.equals(Locale.JAPANESE)) ? "HH時mm分" : //Japan
                "hh:mm aa"; //default
    }

    @SuppressLint("SimpleDateFormat")
    public static String getRelativeTime(long time) {
        String relativeTime = null;
        Locale locale = Locale.US;
        if (LinphoneActivity.getInstance() != null) {
            locale = LinphoneActivity.getInstance().getResources().getConfiguration().locale;
        }

        if (locale.equals(Locale.JAPAN) || locale.equals(Locale.JAPANESE)) { //Japan
            // Using DateFormat format method we can create a string
            // representation of a date with the defined format.
            SimpleDateFormat df;
            // Days are compared in the device's default time zone, as in isSameDay.
            if (isSameDay(System.currentTimeMillis(), time)) {
                df = new SimpleDateFormat("HH時mm分");
            } else {
                df = new SimpleDateFormat("yyyy年MM月dd日");
            }

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time);
            relativeTime = df.format(calendar.getTime());
        } else {
            // Getting the relative time.
            relativeTime = (String) DateUtils.getRelativeTimeSpanString(LinphoneActivity.getInstance().getApplicationContext(), time, false);

        }

        return relativeTime;
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatSeconds(int seconds) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        cal.set(0, 0, 0, 0, 0, seconds);
        return sdf.format(cal.getTime());
    }

    /**
     * Returns "" rather than failing when no activity exists.
     */
    public static String getStringResource(int resId) {
        String resource = "";
        if (LinphoneActivity.getInstance() != null) {
            resource = LinphoneActivity.getInstance().getString(resId);
        }

        return resource;
    }


    /**
     * Prefers the network provider's cached fix and asks GPS only when that is null. Returns null
     * when both providers are off, neither has a cached fix, or any exception is thrown, such as a
     * SecurityException without location permission.
     */
    public static Location getLastKnownLocation(Context context) {
        Location location = null;

        LocationManager locationManager = null;
        boolean gps_enabled = false,nw_enabled = false;

        try {
            /* Use the LocationManager class to obtain GPS locations */
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            System.out.println("gps band chhe"+gps_enabled);
            nw_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);


            // With both providers disabled, no cached fix is read.
            if(!gps_enabled && !nw_enabled) {
                location = null;
            }

            else
            {
                if(nw_enabled)
                {
                    Log.d("Network", "Network");
                    if (locationManager != null) {
                        location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        if (location != null) {
                            location.getLatitude();
                            location.getLongitude();
                        }
                    }
                }
                if(gps_enabled)
                {
                    // GPS is consulted only when the network provider was off or had no fix.
                    if(location==null)
                    {
                        Log.d("GPS Enabled", "GPS Enabled");
                        if (locationManager != null) {
                            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                            if (location != null) {
                                location.getLatitude();
                                location.getLongitude();
                            }
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return location;
    }
}
