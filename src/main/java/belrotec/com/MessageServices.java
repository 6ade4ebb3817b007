package belrotec.com;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.squareup.picasso.Picasso;
import com.talroren.objects.emotions.EmotionsFactory;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPTCPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smackx.muc.DiscussionHistory;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.json.JSONObject;

import belrotec.com.app.App;
import belrotec.com.common.Logger;
import belrotec.com.databases.common.UserInformation;
import belrotec.com.utils.Constants;
import belrotec.com.utils.MessageUtils;
import belrotec.com.xmpp_ping.PingPacketFilter;
import belrotec.com.xmpp_ping.PingPacketListener;

/**
 * The chat service: logs the signed-in account into XMPP (the user name and password of its SIP
 * account, on the domain Constants.domain), joins its group rooms, answers the server's pings and
 * hands every received message to LinphoneActivity$85 as a broadcast (LinphoneActivity.ACTION_MESSAGE)
 * whose extras are the message's fields. A lost stream is logged in again 5 s later.
 */
public class MessageServices extends Service implements PacketListener, ConnectionListener {

    static final String TAG = "MessageServices";

    public static XMPPTCPConnection connection;
    /**
     * The stream rooms are joined on (ChatFragment$59, LinphoneActivity.createGroupChat). It is the
     * same stream as connection: a room takes messages only from the occupant that joined it, and
     * MessageUtils sends them on connection.
     */
    public static XMPPTCPConnection publicConnection;
    /** True while no LinphoneActivity runs, so that nothing touches its screens. */
    public static boolean noActivity;
    /** True while the login runs, when the stored (offline) messages arrive: they are listed, not drawn one by one. */
    public static boolean started;
    public static boolean connected;
    public static boolean loggedIn;
    public static NotificationManager notificationManager;
    /** Runs the delayed logins; SessionChecking cancels it at logout. */
    public static Timer reconnectTimer = new Timer("xmpp-reconnect", true);

    private static MessageServices instance;

    public Handler handler;
    private final AtomicBoolean connecting = new AtomicBoolean();

    public static MessageServices getInstance() {
        return instance;
    }

    public static void setInstance(MessageServices service) {
        instance = service;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setInstance(this);
        initHandler();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        reconnectTimer = new Timer("xmpp-reconnect", true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        noActivity = !LinphoneActivity.isInstantiated();
        reconnect();
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (connection != null) {
            connection.removeConnectionListener(this);
            connection.disconnect();
        }
        connected = false;
        loggedIn = false;
        if (instance == this) {
            setInstance(null);
        }
        super.onDestroy();
    }

    public void initHandler() {
        handler = new Handler(Looper.getMainLooper());
    }

    /** Logs in on a background thread unless the stream is up or a login already runs. */
    public void reconnect() {
        if (connection != null && connection.isAuthenticated()) {
            return;
        }
        if (connecting.compareAndSet(false, true)) {
            new Thread(new Runnable() {
                public void run() {
                    try {
                        login();
                    } finally {
                        connecting.set(false);
                    }
                }
            }, "xmpp-login").start();
        }
    }

    /** The signed-in account: the one in memory, else the stored one. */
    static UserInformation currentAccount() {
        UserInformation user = LinphoneActivity.currentUser;
        return user != null ? user : App.getBelrotecDatabaseManager().getUserInformation();
    }

    /** The nickname in every room: the account's address. */
    static String getNickname() {
        return currentAccount().getUsername() + "@" + Constants.domain;
    }

    void login() {
        UserInformation user = currentAccount();
        if (user == null || user.getSipUsername() == null || user.getSipPassword() == null) {
            return;
        }
        started = true;
        // The chat's stickers, at start after the sign-in; Picasso loads only off the main thread
        if (EmotionsFactory.getInstance() == null) {
            EmotionsFactory.init(Picasso.with(getApplicationContext()));
        }
        XMPPTCPConnection c = null;
        try {
            c = new XMPPTCPConnection(new ConnectionConfiguration(Constants.domain));
            // listeners first: the stored messages follow the login at once
            c.addPacketListener(this, new PacketTypeFilter(Message.class));
            c.addPacketListener(new PingPacketListener(c), new PingPacketFilter());
            c.addConnectionListener(this);
            c.connect();
            connected = true;
            c.login(user.getSipUsername(), user.getSipPassword(), user.getSipUsername());
            connection = c;
            publicConnection = c;
            loggedIn = true;
            for (String groupId : App.getChatDatabaseManager().getGroupInfoNames()) {
                joinRoom(groupId);
            }
            MessageUtils.startAutoResend();
        } catch (Exception e) {
            Logger.d(TAG, "XMPP login failed: " + e);
            if (c != null && c != connection) {
                c.removeConnectionListener(this);
                c.disconnect();
            }
            connected = false;
            loggedIn = false;
            scheduleReconnect();
        } finally {
            started = false;
        }
    }

    /** Joins a group room, asking for the history since its last stored message. */
    void joinRoom(String groupId) {
        try {
            MultiUserChat room = new MultiUserChat(publicConnection, groupId + "@" + Constants.conferenceDomain);
            DiscussionHistory history = new DiscussionHistory();
            ChatMessage last = App.getChatDatabaseManager().getGroupChatLatest(groupId);
            if (last != null) {
                history.setSeconds(Math.max(0, (int) ((System.currentTimeMillis() - Long.valueOf(last.getFrom())) / 1000) - 1));
            }
            room.join(getNickname(), null, history, SmackConfiguration.getDefaultPacketReplyTimeout());
            ChatFragment.ChatRoomInfoHolder.markJoined(groupId);
        } catch (Exception e) {
            Logger.d(TAG, "Cannot join " + groupId + ": " + e);
        }
    }

    /** Creates a members-only room with the owner in it; null when that fails. */
    public MultiUserChat createGroupRoom(String roomJid, String name, String owner) {
        try {
            MultiUserChat room = new MultiUserChat(publicConnection, roomJid);
            room.create(owner + "@" + Constants.domain);
            return room;
        } catch (Exception e) {
            Logger.d(TAG, "Cannot create the room " + name + ": " + e);
            return null;
        }
    }

    void scheduleReconnect() {
        try {
            reconnectTimer.schedule(new TimerTask() {
                public void run() {
                    reconnect();
                }
            }, 5000);
        } catch (IllegalStateException cancelled) {
            // logged out: no more logins
        }
    }

    @Override
    public void connectionClosed() {
        connected = false;
        loggedIn = false;
    }

    @Override
    public void connectionClosedOnError(Exception e) {
        connectionClosed();
        Logger.d(TAG, "XMPP stream lost: " + e);
        scheduleReconnect();
    }

    /** Every received message becomes a broadcast for LinphoneActivity$85; an invite also joins the room. */
    @Override
    public void processPacket(Packet packet) {
        Message message = (Message) packet;
        if (message.getType() == Message.Type.error) {
            return;
        }
        Intent intent = new Intent(LinphoneActivity.ACTION_MESSAGE);
        intent.setPackage(getPackageName());
        for (Map.Entry<String, String> field : message.getFields().entrySet()) {
            intent.putExtra(field.getKey(), field.getValue());
        }
        intent.putExtra("fromAddress", bare(message.getFrom()));
        intent.putExtra("toAddress", bare(message.getTo()));
        intent.putExtra("messageType", message.getType().name());
        intent.putExtra("subType", message.getSubType());
        intent.putExtra("bodyType", message.getBodyType() == null ? null : message.getBodyType().name());
        intent.putExtra("senderInGroup", message.getSenderName());
        intent.putExtra("needToNotify", true);
        if (message.getField("deviceId") == null) {
            intent.putExtra("deviceId", "");
        }
        UserInformation user = currentAccount();
        intent.putExtra("myDeviceId", user != null && user.getDeviceId() != null ? user.getDeviceId() : "");
        if (message.getType() == Message.Type.invite) {
            try {
                JSONObject reason = new JSONObject(message.getField("reason"));
                intent.putExtra("owner", reason.optString("owner"));
                intent.putExtra("member", reason.optString("member"));
                intent.putExtra("groupName", reason.optString("groupName"));
            } catch (Exception e) {
                Logger.d(TAG, "Invite without a reason: " + e);
            }
        }
        sendBroadcast(intent);
        if (message.getType() == Message.Type.invite) {
            String room = bare(message.getFrom());
            joinRoom(room.substring(0, room.indexOf('@') < 0 ? room.length() : room.indexOf('@')));
        }
    }

    /** The address without its resource: "1001@main.example/phone" gives "1001@main.example". */
    static String bare(String address) {
        return address == null || address.indexOf('/') < 0 ? address : address.substring(0, address.indexOf('/'));
    }
}
