/*
 * Wraps one private SharedPreferences file, "data_shared_pref", behind static getters and setters.
 * init must run with a non-null context first; until then reads return null or false and writes
 * are dropped. The string methods fetch the preferences and a new editor again on every call,
 * while the boolean methods use whatever init or the last string call left.
 */
package belrotec.com.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Les préférences de l'application sont sauvegardées
 */
public class CustomSharedPreferences{
    private static Context context;
    private static SharedPreferences preferences;
    private static  SharedPreferences.Editor editor;

    public static void init(Context contextParam) {
        context = contextParam;
        if (context != null) {
            preferences = context.getSharedPreferences("data_shared_pref", Context.MODE_PRIVATE);
            editor = preferences.edit();
        } else {
            editor = null;
            preferences = null;
        }
    }

    private static void refreshPreferences() {
        if (context != null) {
            preferences = context.getSharedPreferences("data_shared_pref", Context.MODE_PRIVATE);
            editor = preferences.edit();
        } else {
            editor = null;
            preferences = null;
        }
    }

    public synchronized static void saveString(String key, String data) {
        refreshPreferences();
        if (editor != null) {
            editor.putString(key, data);
            // commit writes synchronously on the calling thread, and its boolean result is
            // ignored.
            editor.commit();
        }
    }

    public static String getString(String key, String defValue) {
        refreshPreferences();
        if (preferences != null) {
            return preferences.getString(key, defValue);
        }

        // Without a context this returns null rather than defValue, just as getBoolean below
        // returns false whatever defValue is.
        return null;
    }

    public synchronized static void saveBoolean(String key, boolean data) {
        if (editor != null) {
            editor.putBoolean(key, data);
            editor.commit();
        }
    }

    public static boolean getBoolean(String key, boolean defValue) {
        if (preferences != null) {
            return preferences.getBoolean(key, defValue);
        }

        return false;
    }
}
