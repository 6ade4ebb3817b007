package belrotec.com;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import localservers.LocalServers;
import localservers.Prosody;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPTCPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.core.LinphoneChatMessage;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import belrotec.com.app.App;
import belrotec.com.databases.common.UserInformation;
import belrotec.com.databases.message.GroupInfo;
import belrotec.com.utils.Constants;
import belrotec.com.utils.MessageUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Chat over the local prosody (J21, J22): the signed-in account chats in the app's ChatFragment,
 * the other accounts are plain XMPP clients of the Smack stand-in that send what the app would.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private static final String DOMAIN = "main.example";
    private static String me;
    private static String peer;
    private static String third;

    private ServiceController<LinphoneService> linphone;
    private ServiceController<MessageServices> xmpp;
    private ActivityController<LinphoneActivity> main;
    private XMPPTCPConnection other;
    private final BlockingQueue<Message> received = new LinkedBlockingQueue<Message>();

    @BeforeClass
    public static void accounts() throws Exception {
        LocalServers.start();
        // prosody keeps its accounts between runs: new names each run
        String run = String.valueOf(System.currentTimeMillis() % 100000000);
        me = "61" + run;
        peer = "62" + run;
        third = "63" + run;
        for (String user : new String[] { me, peer, third }) {
            Prosody.register(user, "pw" + user);
        }
    }

    @Before
    public void setUp() throws Exception {
        // as LinphoneLauncherActivity sets them on a start
        Constants.domain = DOMAIN;
        Constants.conferenceDomain = "conference." + DOMAIN;
        Constants.adminAddress = "admin@" + DOMAIN;
        UserInformation user = new UserInformation();
        user.setUserId(me);
        user.setFirstName("Ann");
        user.setEmail("ann@mail.example");
        user.setSipUsername(me);
        user.setSipPassword("pw" + me);
        App.getBelrotecDatabaseManager().saveUserInformation(user);
        LinphoneActivity.currentUser = user;
        linphone = Robolectric.buildService(LinphoneService.class).create();
        main = Robolectric.buildActivity(LinphoneActivity.class, new Intent()).setup();
        xmpp = Robolectric.buildService(MessageServices.class).create().startCommand(0, 1);
        waitFor(() -> MessageServices.loggedIn);
        other = new XMPPTCPConnection(new ConnectionConfiguration("127.0.0.1", Prosody.PORT, DOMAIN));
        other.addPacketListener((Packet p) -> received.add((Message) p), new PacketTypeFilter(Message.class));
        other.connect();
        other.login(peer, "pw" + peer, "test");
    }

    @After
    public void tearDown() {
        if (other != null) {
            other.disconnect();
        }
        if (xmpp != null) {
            xmpp.destroy();
        }
        if (main != null) {
            main.pause().stop().destroy();
        }
        linphone.destroy();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(50)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next message the other account receives of the type, skipping presence-like noise. */
    private Message next(Message.Type type) throws InterruptedException {
        for (Message m; (m = received.poll(10, TimeUnit.SECONDS)) != null; ) {
            if (m.getType() == type) {
                return m;
            }
        }
        throw new AssertionError("nothing of type " + type);
    }

    private ChatFragment openChatWithPeer() throws InterruptedException {
        main.get().openChat("sip:" + peer + "@" + DOMAIN);
        ChatFragment chat = main.get().getChatFragment();
        waitFor(() -> chat.isVisible() && chat.isCurrentRoom(peer));
        return chat;
    }

    private ChatFragment send(String text) throws InterruptedException {
        ChatFragment chat = openChatWithPeer();
        chat.inputEdit.setText(text);
        chat.sendIcon.performClick();
        return chat;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void textMessageGoesBothWaysAndShowsAsBubbles() throws Exception {
        ChatFragment chat = send("Hello from Ann");
        Message out = next(Message.Type.chat);
        assertEquals("Hello from Ann", MessageUtils.getContent(MessageUtils.MESSAGE_TYPE.TEXT, out.getBody()));
        assertTrue(out.getFrom().startsWith(me + "@" + DOMAIN));
        assertTrue(shows(chat.messageContainer, "Hello from Ann"));

        String key = "k-" + System.nanoTime();
        MessageUtils.sendChatMessage(other, "sip:" + me + "@" + DOMAIN, Message.BodyType.body, "7", key,
                MessageUtils.buildContent(MessageUtils.MESSAGE_TYPE.TEXT, "Hi Ann", key));
        waitFor(() -> shows(chat.messageContainer, "Hi Ann"));
        // shown in the open room, so its sender hears that it was read
        Message receipt = next(Message.Type.chat);
        assertEquals(Message.BodyType.readbody, receipt.getBodyType());
        assertEquals(key, receipt.getField("msgId"));
    }

    @Test
    public void receiptsChangeTheStoredState() throws Exception {
        send("Are you there?");
        Message out = next(Message.Type.chat);
        int id = Integer.parseInt(out.getField("chatId"));
        waitFor(() -> App.getChatDatabaseManager().getMessage(id).getState() == LinphoneChatMessage.State.Sent);

        MessageUtils.sendChatMessage(other, out.getFrom(), Message.BodyType.rebody, out.getField("chatId"), out.getField("msgId"), "");
        waitFor(() -> App.getChatDatabaseManager().getMessage(id).getState() == LinphoneChatMessage.State.Delivered);
        MessageUtils.sendChatMessage(other, out.getFrom(), Message.BodyType.readbody, out.getField("chatId"), out.getField("msgId"), "");
        waitFor(() -> App.getChatDatabaseManager().getMessage(id).getState() == LinphoneChatMessage.State.Read);
    }

    @Test
    public void twoRecipientsMakeAGroupRoomAndInviteThem() throws Exception {
        main.get().openChat("");
        ChatFragment chat = main.get().getChatFragment();
        waitFor(() -> chat.isVisible() && ChatFragment.ChatRoomInfoHolder.isType(ChatFragment.ChatRoomInfoHolder.TYPE.NEW));
        chat.addRecipient(ChatFragment.contactFor(peer));
        chat.addRecipient(ChatFragment.contactFor(third));
        chat.inputEdit.setText("Welcome both");
        chat.sendIcon.performClick();

        Message invite = next(Message.Type.invite);
        String room = MessageServices.bare(invite.getFrom());
        assertTrue(room.startsWith(me + "_") && room.endsWith("@conference." + DOMAIN));
        assertTrue(invite.getField("reason").contains("\"owner\":\"" + me + "\""));
        String groupId = room.substring(0, room.indexOf('@'));
        waitFor(() -> ChatFragment.ChatRoomInfoHolder.isType(ChatFragment.ChatRoomInfoHolder.TYPE.GROUP));
        GroupInfo group = App.getChatDatabaseManager().getGroupInfo(groupId);
        assertNotNull(group);
        assertEquals(peer + "," + third, group.getMembers());
        waitFor(() -> shows(chat.messageContainer, "Welcome both"));
    }

    @Test
    public void sendingWithoutRecipientIsRefused() throws Exception {
        main.get().openChat("");
        ChatFragment chat = main.get().getChatFragment();
        waitFor(chat::isVisible);
        chat.inputEdit.setText("To nobody");
        chat.sendIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ChatFragment.ChatRoomInfoHolder.isType(ChatFragment.ChatRoomInfoHolder.TYPE.NEW));
        assertEquals("To nobody", chat.inputEdit.getText().toString());
        assertTrue(received.isEmpty());
    }
}
