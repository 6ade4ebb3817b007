/*
 * Sets up process-wide state when the Android application starts: crash reporting, three database
 * managers, preferences, an optional Facebook configuration and a default cookie handler. All of
 * it sits in static fields that the rest of the app reads through static getters, which return
 * null until onCreate has assigned them. Chat messages are written through thin instance methods
 * that forward to ChatDatabaseManager. Volley requests share one lazily built queue, and contacts
 * are looked up in a static list by the username part of a SIP address.
 */
package belrotec.com.app;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.facebook.SessionDefaultAudience;

import facebook.Facebook;
import facebook.FacebookConfiguration;
import facebook.Permissions;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.ArrayList;
import java.util.List;

import org.acra.ACRA;
import org.acra.ACRAConfiguration;
import org.acra.annotation.ReportsCrashes;

import belrotec.com.LinphoneUtils;
import belrotec.com.R;
import belrotec.com.common.CustomSharedPreferences;
import belrotec.com.databases.ChatDatabaseManager;
import belrotec.com.databases.DatabaseManager;
import belrotec.com.databases.BelrotecDatabaseManager;
import belrotec.com.databases.common.UserInformation;
import belrotec.com.databases.message.GroupInfo;
import belrotec.com.models.ExtendedContact;
import belrotec.com.utils.Constants;
import belrotec.com.utils.BelrotecUtils;

/**
 * Application d'initialisation de l'application.
 */
@ReportsCrashes(formKey = "", formUri = "http://203.0.113.10:12345/server/acra/general/acra.php")
public class App extends Application {

    /** Instance de Base de données Locale */
    public static BelrotecDatabaseManager belrotecDatabaseManager;
    /** Instance du Manager de la base Chat*/
    public static ChatDatabaseManager chatDatabaseManager;
    /** Couche d'accès à la base des messages. */
    public static DatabaseManager databaseManager;
    /** Instance de l'application */
    private static App instance;
    /** User information. */
    public static UserInformation userInformation;
    /** Application context */
    private static Context appContext;
    /**
     * Cached from the application context in onCreate, so getAppResources returns null before
     * that.
     */
    private static Resources appResources;

    /**
     * Built on the first getRequestQueue call and then reused for every request added through
     * addToRequestQueue.
     */
    private RequestQueue requestQueue;
    /** Contact list */
    public static List<ExtendedContact> contactList;
    /**
     * The list that findContact searches; it is separate from contactList, and getContacts creates
     * it empty while it is still null.
     */
    public static List<ExtendedContact> contacts;


    @Override
    public void onCreate() {
        super.onCreate();
        // ACRA is initialised first so that a crash anywhere in the rest of startup is still
        // reported. The report address is a setting (R.string.acra_form_uri) that points at this machine.
        ACRAConfiguration acraConfig = ACRA.getNewDefaultConfig(this);
        // The string resource replaces the formUri given in the @ReportsCrashes annotation, and
        // setConfig has to come before ACRA.init so that init reads this config.
        acraConfig.setFormUri(getString(R.string.acra_form_uri));
        ACRA.setConfig(acraConfig);
        ACRA.init(this);
        // Assigned only here, so getInstance returns null until the Application object has been
        // created.
        instance = this;
        appContext = getApplicationContext();
        appResources = appContext.getResources();
        // Only DatabaseManager is given the context; the other two managers are built without one.
        databaseManager = new DatabaseManager(appContext);
        belrotecDatabaseManager = new BelrotecDatabaseManager();
        chatDatabaseManager = new ChatDatabaseManager();
        // Facebook is configured only when Constants.videoEnabled is false.
        if (!Constants.videoEnabled) {
            configureFacebook();
        }
        // CustomSharedPreferences keeps this context; until init has run, its reads return null or
        // false and its writes are dropped.
        CustomSharedPreferences.init(getApplicationContext());
        CookieManager cookieManager = new CookieManager();
        // A process-wide CookieManager with its in-memory store keeps cookies set by responses
        // over java.net connections and sends them back on later requests to the same site.
        CookieHandler.setDefault(cookieManager);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install has to run here, before onCreate, so that classes in secondary dex
        // files can be loaded during the rest of startup.
        MultiDex.install(this);
    }

    public static BelrotecDatabaseManager getBelrotecDatabaseManager() { return belrotecDatabaseManager; }

    /** The call history's store (HistoryFragment). */
    public static BelrotecDatabaseManager getDatabase() { return belrotecDatabaseManager; }

    public static ChatDatabaseManager getChatDatabaseManager() { return chatDatabaseManager; }

    public static DatabaseManager getDatabaseManager() { return databaseManager; }

    public static synchronized App getInstance() {
        return instance;
    }

    // ---------------- Chat storage (messages stored by LinphoneActivity$85) ----------------
    // Incoming rows take the author as their first contact and "" as the second; own rows the
    // reverse, with chat id -1. Ids are the stored rows'; packetId is the msgId inside the content.

    public ChatDatabaseManager getChatStorage() {
        return chatDatabaseManager;
    }

    public int addTextMessage(String from, String to, int chatId, String content, long time) {
        return chatDatabaseManager.insertChatMessage(from, to, chatId, content, time);
    }

    public int addMediaMessage(String from, String to, int chatId, String content, Bitmap image, String url, long time) {
        return chatDatabaseManager.insertChatImage(from, to, chatId, content, image, url, time);
    }

    public int addGroupTextMessage(String from, String to, String groupId, int chatId, String content, long time) {
        return chatDatabaseManager.insertGroupChat(from, to, groupId, chatId, content, time);
    }

    public int addGroupMediaMessage(String from, String to, String groupId, int chatId, String content, Bitmap image, String url, long time) {
        return chatDatabaseManager.insertGroupChatImage(from, to, groupId, chatId, content, image, url, time);
    }

    public int addOwnTextMessage(String to, String content, long time) {
        return chatDatabaseManager.insertChatMessage("", to, -1, content, time);
    }

    public int addOwnAudioMessage(String to, String content, String url, long time) {
        // Audio reuses the image insert with a null bitmap, so the recording is reachable only
        // through url.
        return chatDatabaseManager.insertChatImage("", to, -1, content, null, url, time);
    }

    public int addOwnImageMessage(String to, Bitmap thumbnail, String content, long time) {
        // Images pass the thumbnail bitmap with an empty url, the reverse of the audio case above.
        return chatDatabaseManager.insertChatImage("", to, -1, content, thumbnail, "", time);
    }

    public int addOwnGroupTextMessage(String to, String content, String groupId, long time) {
        return chatDatabaseManager.insertGroupChat("", to, groupId, -1, content, time);
    }

    public int addOwnGroupAudioMessage(String to, String content, String url, String groupId, long time) {
        // Same audio layout as addOwnAudioMessage, stored under the groupId.
        return chatDatabaseManager.insertGroupChatImage("", to, groupId, -1, content, null, url, time);
    }

    public int addOwnGroupImageMessage(String to, Bitmap thumbnail, String content, String groupId, long time) {
        return chatDatabaseManager.insertGroupChatImage("", to, groupId, -1, content, thumbnail, "", time);
    }

    public boolean hasMessage(String packetId) {
        return chatDatabaseManager.chatExists(packetId);
    }

    public boolean hasGroupMessage(String packetId) {
        return chatDatabaseManager.groupChatExists(packetId);
    }

    public int getMessageIdByPacketId(String packetId) {
        return chatDatabaseManager.getChatId(packetId);
    }

    public void setMessageState(String remote, int id, int state) {
        // One-to-one state updates are keyed by the remote party plus row id; the group variant
        // below takes the groupId instead.
        chatDatabaseManager.updateChatState(remote, id, state);
    }

    public void setGroupMessageState(String groupId, int id, int state) {
        chatDatabaseManager.updateGroupChatState(groupId, id, state);
    }

    public void markMessageAsRead(int id) {
        // Read state is recorded by archiving the row, looked up by row id rather than by
        // packetId.
        chatDatabaseManager.archiveChatById(id);
    }

    /** Drops the resend-queue entry of the message. */
    public void removePendingMessage(String packetId) {
        chatDatabaseManager.removeChatQueue(packetId);
    }

    /** The conversation ids of the chat list, most recent first. */
    public List<String> getRecentChats() {
        return chatDatabaseManager.getChatListKeys();
    }

    public GroupInfo getGroup(String groupId) {
        return chatDatabaseManager.getGroupInfo(groupId);
    }

    public void createGroup(String groupId, String groupName, String owner, String members, String reason, long time) {
        // members is stored as a single String, and reason and time are kept only when the group
        // is created; updateGroup does not change them.
        chatDatabaseManager.insertGroupInfo(groupId, groupName, owner, members, reason, time);
    }

    public void updateGroup(String groupId, String groupName, String owner, String members) {
        chatDatabaseManager.updateGroupInfo(groupId, groupName, owner, members);
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Resources getAppResources() {
        return appResources;
    }

    public static void configureFacebook() {
        // Read and publish permissions are requested together, and posts default to a friends-only
        // audience.
        Permissions[] permissions = new Permissions[] {
                Permissions.EMAIL,
                Permissions.USER_PHOTOS,
                Permissions.USER_BIRTHDAY,
                Permissions.USER_LOCATION,
                Permissions.PUBLISH_ACTION,
                Permissions.PUBLISH_STREAM
        };

        // Setting the configuration of the application
        FacebookConfiguration.Builder builder = new FacebookConfiguration.Builder();
        builder
                .setAppId("YOUR_FACEBOOK_APP_ID")
                .setNamespace("YOUR_FACEBOOK_NAMESPACE")
                .setPermissions(permissions)
                .setDefaultAudience(SessionDefaultAudience.FRIENDS);

        FacebookConfiguration configuration = builder.build();
        Facebook.setConfiguration(configuration);
        Facebook.setConfiguration(configuration);
    }

    public RequestQueue getRequestQueue() {
        // The queue is created on first use from the application context, so the same queue is
        // shared no matter which component calls this.
        if (requestQueue == null) {
            this.requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    /** Ajoute une requête volley à la file d'attente.
     *  @param request Requête volley exécutée.
     *  @param tag Tag de la requête.
     */
    public <T> void addToRequestQueue(Request<T> request, String tag) {
        // A null or empty tag becomes "belrotec.com.app.APP"; for example,
        // cancelAll("belrotec.com.app.APP") on the queue would cancel every request that was added
        // without a tag.
        request.setTag(TextUtils.isEmpty(tag) ? "belrotec.com.app.APP" : tag);
        getRequestQueue().add(request);
    }

    public static List<ExtendedContact> getContactList() {
        // The same list object is returned on every later call, so items added through the
        // returned reference stay in the static field.
        if (contactList == null) {
            contactList = new ArrayList<ExtendedContact>();
        }
        return contactList;
    }

    public static List<ExtendedContact> getContacts() {
        if (contacts == null) {
            contacts = new ArrayList<ExtendedContact>();
        }
        return contacts;
    }

    public static ExtendedContact findContact(String sipAddress) {
        // A null or empty address returns null without touching the contact list.
        if (sipAddress!=null && !sipAddress.equals("")) {
            ExtendedContact current = null;
            // Team addresses skip the list search and get a freshly built team contact on every
            // call.
            if(LinphoneUtils.isTeamAddress(sipAddress)) {
                current = BelrotecUtils.createTeamContact();
            } else {
                // Only the first entry of getNumerosOrAddresses is compared with this username, so
                // a contact whose match is in a later entry is not found.
                String username = LinphoneUtils.getUsernameFromAddress(sipAddress);
                // If getContacts has never created the list, the search is skipped and null is
                // returned.
                if(contacts!=null && contacts.size() > 0) {
                    for(int i=0;i<contacts.size();i++) {
                        if(contacts.get(i)!=null && contacts.get(i).getNumerosOrAddresses().size() > 0 &&
                                contacts.get(i).getNumerosOrAddresses().get(0).equals(username)) {
                            current = contacts.get(i);
                            // With duplicate usernames, the earliest contact in the list wins.
                            break;
                        }
                    }
                }
            }
            return current;
        }
        return null;
    }
}
