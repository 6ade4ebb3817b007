package facebook;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.facebook.Session;

import java.util.ArrayList;
import java.util.List;

import facebook.entities.Photo;
import facebook.entities.Profile;

/**
 * Stand-in for the bundled simple-Facebook wrapper. Facebook can't be reached here: the account
 * is a local setting, key K read from the preferences file "facebook.account", else from the
 * system property "facebook.K" (keys: id, name, first_name, last_name, email, picture). Login
 * succeeds when an id is set and fails otherwise; the session token is kept in that preferences
 * file. Friends are none; a publish is answered with a local post id. Listeners are called on
 * the main looper.
 */
public class Facebook {
    private static FacebookConfiguration configuration;
    private static Facebook instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Activity activity;

    public static void setConfiguration(FacebookConfiguration configuration) {
        Facebook.configuration = configuration;
    }

    public static Facebook getInstance(Activity activity) {
        if (instance == null) instance = new Facebook();
        instance.activity = activity;
        String token = instance.getAccessToken();
        Session.setActiveSession(token == null ? null : new Session(token));
        return instance;
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences("facebook.account", Context.MODE_PRIVATE);
    }

    private String setting(String key) {
        String value = prefs().getString(key, null);
        return value != null ? value : System.getProperty("facebook." + key);
    }

    public boolean isLogin() {
        return getAccessToken() != null;
    }

    public String getAccessToken() {
        return activity == null ? null : prefs().getString("access_token", null);
    }

    /**
     * Unlike the wrapper, which calls onThinking before each request and reports errors through
     * onException or onNotAcceptingPermissions, this stub answers every call only with onFail or
     * the success callback, and shows no login dialog.
     */
    public void login(final OnLoginListener listener) {
        handler.post(new Runnable() {
            public void run() {
                String id = setting("id");
                if (configuration == null) {
                    listener.onFail("You must set the configuration first");
                } else if (id == null) {
                    listener.onFail("No Facebook account is set on this device");
                } else {
                    prefs().edit().putString("access_token", "local." + id).commit();
                    Session.setActiveSession(new Session(getAccessToken()));
                    listener.onLogin();
                }
            }
        });
    }

    public void getProfile(final OnProfileRequestListener listener) {
        handler.post(new Runnable() {
            public void run() {
                if (!isLogin()) listener.onFail("You are not logged in");
                else listener.onComplete(new Profile(setting("id"), setting("name"), setting("first_name"),
                        setting("last_name"), setting("email"), setting("picture")));
            }
        });
    }

    public void getFriends(final OnFriendsRequestListener listener) {
        handler.post(new Runnable() {
            public void run() {
                if (!isLogin()) listener.onFail("You are not logged in");
                else listener.onComplete(new ArrayList<Profile>());
            }
        });
    }

    /**
     * The photo is ignored: the wrapper uploads it with its description to the user's photos,
     * while this stub only answers with the id built below.
     */
    public void publish(Photo photo, final OnPublishListener listener) {
        handler.post(new Runnable() {
            public void run() {
                if (!isLogin()) listener.onFail("You are not logged in");
                else listener.onComplete(setting("id") + "_" + System.currentTimeMillis());
            }
        });
    }

    public void logout() {
        if (activity != null) prefs().edit().remove("access_token").commit();
        Session.setActiveSession(null);
    }

    public interface OnActionListener {
        void onFail(String reason);

        void onException(Throwable throwable);

        void onThinking();
    }

    public interface OnLoginListener extends OnActionListener {
        void onLogin();

        void onNotAcceptingPermissions();
    }

    public interface OnPublishListener extends OnActionListener {
        void onComplete(String response);
    }

    public interface OnProfileRequestListener extends OnActionListener {
        void onComplete(Profile profile);
    }

    public interface OnFriendsRequestListener extends OnActionListener {
        void onComplete(List<Profile> friends);
    }
}
