/*
 * Stores SIP settings and accounts in private SharedPreferences files and turns stored accounts
 * into proxy configs and auth info on a LinphoneCore. Accounts live under account_0 to
 * account_(n-1), with n kept in account_count. AccountBuilder collects fields, writes or replaces
 * one entry and adds it to a running core, while loadAccounts replays every entry at startup.
 * setContext must run before any method that reads or writes these files. Saving a push id can
 * rewrite the contact parameters of every stored account and of the live core.
 */
package belrotec.com;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;
import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.LinphoneCoreFactory;
import org.linphone.core.LinphoneProxyConfig;
import org.linphone.mediastream.Log;

import java.util.HashMap;
import java.util.Map;

import belrotec.com.common.CustomSharedPreferences;

/**
 * The SIP settings and accounts, kept in SharedPreferences. Each account is stored as one JSON
 * entry, and LinphoneManager adds every stored account to the core when it starts.
 */
public class LinphonePreferences {
    private static final String PREFS = "linphone_preferences";
    private static LinphonePreferences instance;
    private Context context;

    public static synchronized LinphonePreferences instance() {
        if (instance == null) {
            instance = new LinphonePreferences();
        }
        return instance;
    }

    /** Set by LinphoneManager when the core starts (LinphoneService runs before any screen). */
    public void setContext(Context c) {
        // Keeping the application context stops the singleton from holding on to the Context it
        // was given.
        context = c.getApplicationContext();
    }

    private SharedPreferences prefs(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The same switch that the contact screen toggles. */
    public boolean isVideoEnabled() {
        // Reads through CustomSharedPreferences rather than the files opened by prefs(), and
        // defaults to off.
        return CustomSharedPreferences.getBoolean("enable_video", false);
    }

    /** The terms acceptance, where SessionChecking.isConfirmedByUser reads it. */
    public boolean isConfirmedByUser() {
        // Defaults to true when nothing was stored, so a fresh install counts as confirmed.
        return prefs("BelroTec_SP").getBoolean("IsConfirmedByUser", true);
    }

    public void setIsConfirmedByUser(boolean confirmed) {
        prefs("BelroTec_SP").edit().putBoolean("IsConfirmedByUser", confirmed).commit();
    }

    public boolean isFirstLaunch() {
        return prefs(PREFS).getBoolean("first_launch", true);
    }

    public void firstLaunchSuccessful() {
        prefs(PREFS).edit().putBoolean("first_launch", false).commit();
    }

    /**
     * Stored only; nothing in this class applies the STUN or ICE values to the core.
     */
    public void setStunServer(String stun) {
        prefs(PREFS).edit().putString("stun_server", stun).commit();
    }

    public void setIceEnabled(boolean enabled) {
        prefs(PREFS).edit().putBoolean("ice_enabled", enabled).commit();
    }

    public void setPushNotificationEnabled(boolean enabled) {
        prefs(PREFS).edit().putBoolean("push_notification", enabled).commit();
    }

    public boolean isPushNotificationEnabled() {
        return prefs(PREFS).getBoolean("push_notification", false);
    }

    public String getPushNotificationRegistrationId() {
        return prefs(PREFS).getString("push_notification_registration_id", null);
    }

    /**
     * Keeps the push id. With push on, it also goes into the contact parameters of the stored
     * accounts and of the core's proxy configs, which the sign-in saved before the id came.
     */
    public void setPushNotificationRegistrationId(String regId) {
        SharedPreferences p = prefs(PREFS);
        // The id and any rewritten accounts share one editor, so a single commit saves them
        // together.
        SharedPreferences.Editor editor = p.edit().putString("push_notification_registration_id", regId);
        // Contact parameters change only when push is on and the enable_push_id resource is true;
        // otherwise only the id is saved.
        if (isPushNotificationEnabled() && context.getResources().getBoolean(R.bool.enable_push_id)) {
            // Example: with regId abc the value is app-id= plus the push_sender_id string,
            // followed by ;pn-type=google;pn-tok=abc.
            String contactParameters = "app-id=" + context.getString(R.string.push_sender_id) + ";pn-type=google;pn-tok=" + regId;
            for (int i = 0; i < p.getInt("account_count", 0); i++) {
                try {
                    // A missing entry reads as {} and comes back holding only contact_parameters.
                    // An entry that does not parse is logged and left as it was.
                    editor.putString("account_" + i, new JSONObject(p.getString("account_" + i, "{}"))
                            .put("contact_parameters", contactParameters).toString());
                } catch (JSONException e) {
                    Log.e(e, "Cannot update account ", i);
                }
            }
            // Live proxy configs get the same parameters, so the core uses them without reloading
            // the accounts.
            for (LinphoneProxyConfig cfg : LinphoneManager.getLc().getProxyConfigList()) {
                cfg.setContactUriParameters(contactParameters);
            }
        }
        editor.commit();
    }

    /** Adds every stored account to the core, which then registers them. */
    public void loadAccounts(LinphoneCore lc) {
        SharedPreferences p = prefs(PREFS);
        // An account that fails to parse or to be created is logged and skipped, and the loop goes
        // on with the next index.
        for (int i = 0; i < p.getInt("account_count", 0); i++) {
            try {
                addToCore(lc, new JSONObject(p.getString("account_" + i, "{}")));
            } catch (JSONException | LinphoneCoreException e) {
                Log.e(e, "Cannot load account ", i);
            }
        }
    }

    private static void addToCore(LinphoneCore lc, JSONObject account) throws LinphoneCoreException {
        String username = account.optString("username"), domain = account.optString("domain");
        String realm = account.optString("realm", null);
        // Example: domain example.org with no proxy gives sip:example.org. A proxy already
        // starting with sip: is used unchanged.
        String proxyHost = account.optString("proxy", domain);
        LinphoneAddress proxy = LinphoneCoreFactory.instance().createLinphoneAddress(
                proxyHost.startsWith("sip:") ? proxyHost : "sip:" + proxyHost);
        // The transport is stored as its enum constant name (see AccountBuilder.setTransport), so
        // valueOf reads it back; UDP is the default.
        proxy.setTransport(LinphoneAddress.TransportType.valueOf(account.optString("transport", "LinphoneTransportUdp")));
        String proxyUri = proxy.asStringUriOnly();

        // With outbound_proxy true the proxy URI also serves as the route; the last argument turns
        // registration on.
        LinphoneProxyConfig cfg = lc.createProxyConfig("sip:" + username + "@" + domain, proxyUri,
                account.optBoolean("outbound_proxy") ? proxyUri : null, true);
        // When a key is absent the defaults are a 3600 s expiry, RR interval 1 and reporting
        // interval 0, with AVPF and quality reporting off.
        cfg.setExpires(account.optInt("expires", 3600));
        cfg.setRealm(realm);
        cfg.setContactUriParameters(account.optString("contact_parameters", null));
        cfg.enableAvpf(account.optBoolean("avpf"));
        cfg.setAvpfRRInterval(account.optInt("avpf_rr_interval", 1));
        cfg.enableQualityReporting(account.optBoolean("quality_reporting"));
        cfg.setQualityReportingCollector(account.optString("quality_reporting_collector", null));
        cfg.setQualityReportingInterval(account.optInt("quality_reporting_interval"));

        // The user id and ha1 are left null, so authentication uses the stored password for this
        // user, realm and domain.
        lc.addAuthInfo(LinphoneCoreFactory.instance().createAuthInfo(username, null,
                account.optString("password", null), null, realm, domain));
        lc.addProxyConfig(cfg);
        // Each added account becomes the default, so after loadAccounts the default is the last
        // stored entry that loaded.
        lc.setDefaultProxyConfig(cfg);
    }

    public static class AccountBuilder {
        private final LinphoneCore lc;
        private final Map<String, Object> values = new HashMap<String, Object>();

        public AccountBuilder(LinphoneCore lc) {
            this.lc = lc;
        }

        /**
         * A null is not stored, so its key stays absent and addToCore falls back to its default.
         */
        private AccountBuilder set(String key, Object value) {
            if (value != null) {
                values.put(key, value);
            }
            return this;
        }

        public AccountBuilder setUsername(String username) {
            return set("username", username);
        }

        public AccountBuilder setDomain(String domain) {
            return set("domain", domain);
        }

        public AccountBuilder setPassword(String password) {
            return set("password", password);
        }

        public AccountBuilder setProxy(String proxy) {
            return set("proxy", proxy);
        }

        public AccountBuilder setTransport(LinphoneAddress.TransportType transport) {
            return set("transport", transport.name());
        }

        /**
         * Kept as a string. addToCore reads it with optInt, which turns a numeric string such as
         * 600 into 600.
         */
        public AccountBuilder setExpires(String expires) {
            return set("expires", expires);
        }

        public AccountBuilder setOutboundProxyEnabled(boolean enabled) {
            return set("outbound_proxy", enabled);
        }

        public AccountBuilder setAvpfEnabled(boolean enabled) {
            return set("avpf", enabled);
        }

        public AccountBuilder setAvpfRRInterval(int interval) {
            return set("avpf_rr_interval", interval);
        }

        public AccountBuilder setQualityReportingCollector(String collector) {
            return set("quality_reporting_collector", collector);
        }

        public AccountBuilder setQualityReportingEnabled(boolean enabled) {
            return set("quality_reporting", enabled);
        }

        public AccountBuilder setQualityReportingInterval(int interval) {
            return set("quality_reporting_interval", interval);
        }

        public AccountBuilder setRealm(String realm) {
            return set("realm", realm);
        }

        public AccountBuilder setContactParameters(String contactParameters) {
            return set("contact_parameters", contactParameters);
        }

        /**
         * Stores the account, in place of a stored one with the same user and domain, and adds it
         * to the core (when there is one), which registers it.
         */
        public void saveNewAccount() throws LinphoneCoreException {
            // Both fields are required because they decide which stored entry is replaced and form
            // the identity.
            if (values.get("username") == null || values.get("domain") == null) {
                throw new LinphoneCoreException("Skipping account save: username or domain not provided");
            }
            JSONObject account = new JSONObject(values);
            SharedPreferences p = instance().prefs(PREFS);
            // index stops at the first stored entry with the same username and domain, or at count
            // when none matches. Example: count 2 with a match at 1 rewrites account_1 and keeps
            // the count at 2; with no match account_2 is written and the count becomes 3.
            int count = p.getInt("account_count", 0), index = 0;
            while (index < count && !sameUser(p.getString("account_" + index, "{}"), account)) {
                index++;
            }
            p.edit().putString("account_" + index, account.toString()).putInt("account_count", Math.max(count, index + 1)).commit();
            if (lc != null) {
                // Old configs are removed only when a stored entry was replaced. They are matched
                // by the user and domain of their identity, so the core does not keep two configs
                // for one account.
                if (index < count) {
                    for (LinphoneProxyConfig cfg : lc.getProxyConfigList()) {
                        LinphoneAddress identity = LinphoneCoreFactory.instance().createLinphoneAddress(cfg.getIdentity());
                        if (account.optString("username").equals(identity.getUserName())
                                && account.optString("domain").equals(identity.getDomain())) {
                            lc.removeProxyConfig(cfg);
                        }
                    }
                }
                // Runs after the commit, so if adding to the core throws, the account stays stored
                // and loads on the next start.
                addToCore(lc, account);
            }
        }

        private static boolean sameUser(String stored, JSONObject account) {
            try {
                JSONObject other = new JSONObject(stored);
                return other.optString("username").equals(account.optString("username"))
                        && other.optString("domain").equals(account.optString("domain"));
            } catch (JSONException e) {
                // An entry that does not parse never matches, so it is never overwritten.
                return false;
            }
        }
    }
}
