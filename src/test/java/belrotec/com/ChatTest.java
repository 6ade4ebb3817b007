/*
 * Exercises the app's chat against a local prosody server. Four accounts with run-specific numbers
 * are registered once for the class. For each test, setUp signs the app in as the first account
 * with LinphoneActivity, the SIP service and the message service, then logs the second account in
 * as a plain Smack client. That client sends what another app would send and collects every
 * Message the app sends to it. The helpers poll in real time while draining the main looper,
 * because XMPP traffic arrives on other threads. Assertions look at the stanzas, the chat database
 * and the chat views, on phone and tablet.
 */
package belrotec.com;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.talroren.network.NetworkManager;
import com.talroren.utils.Utils;

import localservers.LocalServers;
import localservers.Prosody;
import localservers.RestServer;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPTCPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.core.LinphoneChatMessage;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import belrotec.com.app.App;
import belrotec.com.databases.common.UserInformation;
import belrotec.com.databases.message.GroupInfo;
import belrotec.com.dialog.fragment.MessageBgChangingFragment;
import belrotec.com.models.ExtendedContact;
import belrotec.com.ui.BubbleChat;
import belrotec.com.utils.Constants;
import belrotec.com.utils.MessageUtils;
import belrotec.com.utils.ScreenUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Chat over the local prosody (J21, J22): the signed-in account chats in the app's ChatFragment,
 * the other accounts are plain XMPP clients of the Smack stand-in that send what the app would.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * The XMPP domain of every account; setUp derives the conference domain and the admin address
     * from it.
     */
    private static final String DOMAIN = "main.example";
    /**
     * The numbers are set once in accounts() and shared by every test: me is the app's account,
     * peer the Smack client, third and fourth extra group members.
     */
    private static String me;
    private static String peer;
    private static String third;
    private static String fourth;

    private ServiceController<LinphoneService> linphone;
    private ServiceController<MessageServices> xmpp;
    private ActivityController<LinphoneActivity> main;
    /**
     * The peer's own connection, opened in setUp and closed in tearDown.
     */
    private XMPPTCPConnection other;
    /**
     * Gets every Message the peer receives, in arrival order; JUnit builds a new test instance for
     * each test, so each test starts with an empty queue.
     */
    private final BlockingQueue<Message> received = new LinkedBlockingQueue<Message>();

    @BeforeClass
    public static void accounts() throws Exception {
        LocalServers.start();
        // prosody keeps its accounts between runs: new names each run
        String run = String.valueOf(System.currentTimeMillis() % 100000000);
        me = "61" + run;
        peer = "62" + run;
        third = "63" + run;
        fourth = "64" + run;
        for (String user : new String[] { me, peer, third, fourth }) {
            // Each password is "pw" plus the number, which is what setUp and the client logins
            // use.
            Prosody.register(user, "pw" + user);
        }
    }

    @Before
    public void setUp() throws Exception {
        // Robolectric's graphics look up their JNI classes at the first file decode: here, not in the chat's background decoders
        BitmapFactory.decodeFile(new File("pom.xml").getAbsolutePath());
        // as LinphoneLauncherActivity sets them on a start
        Constants.domain = DOMAIN;
        Constants.conferenceDomain = "conference." + DOMAIN;
        Constants.adminAddress = "admin@" + DOMAIN;
        // Read from resources, so under the tablet @Config qualifier the app takes its tablet
        // paths.
        ScreenUtils.isTablet = RuntimeEnvironment.getApplication().getResources().getBoolean(R.bool.isTablet);
        // The signed-in user is stored and set directly on LinphoneActivity, without the launcher,
        // using me's SIP credentials.
        UserInformation user = new UserInformation();
        user.setUserId(me);
        user.setFirstName("Ann");
        user.setEmail("ann@mail.example");
        user.setSipUsername(me);
        user.setSipPassword("pw" + me);
        App.getBelrotecDatabaseManager().saveUserInformation(user);
        LinphoneActivity.currentUser = user;
        // The message service is started last, and the wait on its login means the peer connects
        // only after the app is online.
        linphone = Robolectric.buildService(LinphoneService.class).create();
        main = Robolectric.buildActivity(LinphoneActivity.class, new Intent()).setup();
        xmpp = Robolectric.buildService(MessageServices.class).create().startCommand(0, 1);
        waitFor(() -> MessageServices.loggedIn);
        // The listener is added before connect so no message sent right after login is missed.
        other = new XMPPTCPConnection(new ConnectionConfiguration("127.0.0.1", Prosody.PORT, DOMAIN));
        other.addPacketListener((Packet p) -> received.add((Message) p), new PacketTypeFilter(Message.class));
        other.connect();
        other.login(peer, "pw" + peer, "test");
    }

    @After
    public void tearDown() {
        // Each step is guarded because setUp can stop before that field is assigned; contacts are
        // set to null so the next test loads them again.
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
        App.contacts = null;
    }

    /**
     * Checks the condition before each pass, so one already true returns after a single idle.
     * Otherwise it fails with "timed out" after 10 s of real time, idling the looper and sleeping
     * 50 ms between checks. The last idle runs whatever was posted once the condition held.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(50)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next message the other account receives that passes the test, skipping the others; the app runs meanwhile. */
    private Message next(Predicate<Message> test) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Message m = received.poll(50, TimeUnit.MILLISECONDS);
            if (m != null && test.test(m)) {
                return m;
            }
        }
        throw new AssertionError("not received");
    }

    private Message next(Message.Type type) throws InterruptedException {
        return next(m -> m.getType() == type);
    }

    private Message next(String notiName) throws InterruptedException {
        return next(m -> notiName.equals(m.getField("notiName")));
    }

    private ChatFragment openChatWithPeer() throws InterruptedException {
        // The room is opened by the peer's SIP address; the wait ends when the chat fragment is
        // visible with peer as its current room.
        main.get().openChat("sip:" + peer + "@" + DOMAIN);
        ChatFragment chat = main.get().getChatFragment();
        waitFor(() -> chat.isVisible() && chat.isCurrentRoom(peer));
        return chat;
    }

    /**
     * Opens the peer's room again on every call and returns once the send is clicked, without
     * waiting for delivery; callers read the stanza with next.
     */
    private ChatFragment send(String text) throws InterruptedException {
        ChatFragment chat = openChatWithPeer();
        chat.inputEdit.setText(text);
        chat.sendIcon.performClick();
        return chat;
    }

    /**
     * Matches when the text occurs anywhere inside a TextView's text; withText needs an exact
     * match.
     */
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

    /** The view under view that shows exactly text, or null. */
    private static View withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void textMessageGoesBothWaysAndShowsAsBubbles() throws Exception {
        // The body is decoded with getContent, and the sender must be me's address followed by a
        // resource.
        ChatFragment chat = send("Hello from Ann");
        Message out = next(Message.Type.chat);
        assertEquals("Hello from Ann", MessageUtils.getContent(MessageUtils.MESSAGE_TYPE.TEXT, out.getBody()));
        assertTrue(out.getFrom().startsWith(me + "@" + DOMAIN));
        assertTrue(shows(chat.messageContainer, "Hello from Ann"));
        // Quotes and a backslash must come through the content encoding on the way out and in the
        // bubble unchanged.
        send("Say \"hi\" at C:\\");
        assertEquals("Say \"hi\" at C:\\", MessageUtils.getContent(MessageUtils.MESSAGE_TYPE.TEXT, next(Message.Type.chat).getBody()));
        assertTrue(shows(chat.messageContainer, "Say \"hi\" at C:\\"));

        // A unique key is used as the message id, so the read receipt can be matched to this
        // message; the receipt is sent because the room is open when the message arrives.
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
        // The outgoing chatId is the message's id in the app's database, and the receipts below
        // send it back together with msgId.
        int id = Integer.parseInt(out.getField("chatId"));
        waitFor(() -> App.getChatDatabaseManager().getMessage(id).getState() == LinphoneChatMessage.State.Sent);

        // A rebody receipt moves the stored state from Sent to Delivered, and a readbody one moves
        // it on to Read.
        MessageUtils.sendChatMessage(other, out.getFrom(), Message.BodyType.rebody, out.getField("chatId"), out.getField("msgId"), "");
        waitFor(() -> App.getChatDatabaseManager().getMessage(id).getState() == LinphoneChatMessage.State.Delivered);
        MessageUtils.sendChatMessage(other, out.getFrom(), Message.BodyType.readbody, out.getField("chatId"), out.getField("msgId"), "");
        waitFor(() -> App.getChatDatabaseManager().getMessage(id).getState() == LinphoneChatMessage.State.Read);
    }

    /** A group of me, peer and third, made by sending its first message; returns the invitation. */
    private Message newGroup(ChatFragment chat, String text) throws InterruptedException {
        // An empty address opens a NEW room; with two recipients the first send makes a group
        // room. The peer gets an invite, and the room's type becomes GROUP.
        main.get().openChat("");
        waitFor(() -> chat.isVisible() && ChatFragment.ChatRoomInfoHolder.isType(ChatFragment.ChatRoomInfoHolder.TYPE.NEW));
        chat.addRecipient(ChatFragment.contactFor(peer));
        chat.addRecipient(ChatFragment.contactFor(third));
        chat.inputEdit.setText(text);
        chat.sendIcon.performClick();
        Message invite = next(Message.Type.invite);
        waitFor(() -> ChatFragment.ChatRoomInfoHolder.isType(ChatFragment.ChatRoomInfoHolder.TYPE.GROUP));
        return invite;
    }

    @Test
    public void twoRecipientsMakeAGroupRoomAndInviteThem() throws Exception {
        ChatFragment chat = main.get().getChatFragment();
        Message invite = newGroup(chat, "Welcome both");
        // The room is the bare address the invite came from: me's number and an underscore, then
        // the conference domain. Its local part is the group id under which the members are stored
        // as "peer,third".
        String room = MessageServices.bare(invite.getFrom());
        assertTrue(room.startsWith(me + "_") && room.endsWith("@conference." + DOMAIN));
        assertTrue(invite.getField("reason").contains("\"owner\":\"" + me + "\""));
        String groupId = room.substring(0, room.indexOf('@'));
        GroupInfo group = App.getChatDatabaseManager().getGroupInfo(groupId);
        assertNotNull(group);
        assertEquals(peer + "," + third, group.getMembers());
        waitFor(() -> shows(chat.messageContainer, "Welcome both"));
    }

    @Test
    public void sendingWithoutRecipientIsRefused() throws Exception {
        // With no recipient the send is refused: the room stays NEW and the text stays in the
        // input.
        main.get().openChat("");
        ChatFragment chat = main.get().getChatFragment();
        waitFor(chat::isVisible);
        chat.inputEdit.setText("To nobody");
        chat.sendIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ChatFragment.ChatRoomInfoHolder.isType(ChatFragment.ChatRoomInfoHolder.TYPE.NEW));
        assertEquals("To nobody", chat.inputEdit.getText().toString());

        // a group room that the server doesn't make: nothing is sent, the picker keeps the text
        chat.addRecipient(ChatFragment.contactFor(peer));
        chat.addRecipient(ChatFragment.contactFor(third));
        // publicConnection is set to null so the group room can't be made, and the finally block
        // puts it back for later tests. The wait ends when the fragment releases sendLocked, after
        // which the peer must have received nothing.
        XMPPTCPConnection connection = MessageServices.publicConnection;
        MessageServices.publicConnection = null;
        try {
            chat.sendIcon.performClick();
            waitFor(() -> !chat.sendLocked);
        } finally {
            MessageServices.publicConnection = connection;
        }
        assertTrue(ChatFragment.ChatRoomInfoHolder.isType(ChatFragment.ChatRoomInfoHolder.TYPE.NEW));
        assertEquals("To nobody", chat.inputEdit.getText().toString());
        assertTrue(received.isEmpty());
    }

    @Test
    public void pictureThatArrivesBeforeTheChatIsOpenedShowsInIt() throws Exception {
        // No chat wrapper exists until a message arrives; the image sent before the room is opened
        // must still reach the viewer once it opens.
        assertNull(main.get().chatWrapper);
        String url = peerPicture();
        MessageUtils.sendChatMessage(other, "sip:" + me + "@" + DOMAIN, Message.BodyType.body, "9", "k9",
                MessageUtils.buildContent(MessageUtils.MESSAGE_TYPE.IMAGE, url, "k9"));
        waitFor(() -> main.get().chatWrapper != null);
        waitForViewerPicture(openChatWithPeer(), url);
    }

    /** The bytes the REST replacement serves at url, fetched as the app fetches media. */
    private static byte[] download(String url) throws Exception {
        // The nanosecond stamp gives every download its own file name, so earlier downloads are
        // not overwritten.
        return Files.readAllBytes(Paths.get(NetworkManager.downloadFile(url, "got_" + System.nanoTime(), false)));
    }

    @Test
    public void stickerImageAndVoiceClipArrive() throws Exception {
        ChatFragment chat = openChatWithPeer();
        // The first sticker of the sticker set goes out with content "hi_hi".
        chat.emoticonButton.performClick();
        waitFor(() -> chat.emotionsMenu != null);
        chat.emotionsMenu.menuStickerImage.performClick();
        chat.emotionsMenu.emotionsLayout.getChildAt(0).performClick();
        assertEquals("hi_hi", MessageUtils.getContent(MessageUtils.MESSAGE_TYPE.STICKER, next(Message.Type.chat).getBody()));

        // a photo from the camera: the thumbnail's address goes out, then the full picture's
        chat.emotionsMenu.menuCamImage.performClick();
        // The camera intent names the output file; the test writes a 300 by 200 blue JPEG there
        // before returning RESULT_OK.
        Intent camera = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(main.get()).receiveResult(camera, Activity.RESULT_OK, null);
        // The first message carries the picture's address, whose thumbnail must download
        // non-empty. A later MessageImageOriginUploadDone names the same link, and its
        // remoteAddress points to a local file whose bytes must equal the downloaded picture.
        String image = MessageUtils.getContent(MessageUtils.MESSAGE_TYPE.IMAGE, next(Message.Type.chat).getBody());
        assertTrue(download(MessageUtils.getThumbnailPath(image)).length > 0);
        Message uploaded = next("MessageImageOriginUploadDone");
        assertEquals(image, uploaded.getField("imgLink"));
        assertArrayEquals(Files.readAllBytes(Paths.get(uploaded.getField("remoteAddress"))), download(image));

        // a voice clip: hold the recorder, the microphone fills the file, release
        chat.attachIcon.performClick();
        waitFor(() -> chat.voiceRecorderMenu != null);
        View recorder = chat.voiceRecorderMenu.recorderView.findViewById(R.id.imgvRecorder);
        // A long click starts recording. The invalidation flag is cleared right after, so the wait
        // that follows sees only a redraw made during the recording.
        recorder.performLongClick();
        // the arc is redrawn as the recording goes on
        shadowOf(chat.voiceRecorderMenu.recorderView).clearWasInvalidated();
        waitFor(() -> shadowOf(chat.voiceRecorderMenu.recorderView).wasInvalidated());
        // Known bytes overwrite the recording file so that the uploaded clip can be compared byte
        // for byte; the move and release end the recording.
        byte[] clip = "not really aac".getBytes();
        Files.write(Paths.get(chat.recordPath), clip);
        recorder.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 0, 0));
        recorder.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        String audio = MessageUtils.getContent(MessageUtils.MESSAGE_TYPE.AUDIO, next(Message.Type.chat).getBody());
        assertArrayEquals(clip, download(audio));

        // the other way: the peer's picture shows, its thumbnail fetched from the replacement
        String url = peerPicture();
        MessageUtils.sendChatMessage(other, "sip:" + me + "@" + DOMAIN, Message.BodyType.body, "9", "k9",
                MessageUtils.buildContent(MessageUtils.MESSAGE_TYPE.IMAGE, url, "k9"));
        waitForViewerPicture(chat, url);
    }

    /** The address of a picture the peer uploaded to the replacement, with its thumbnail. */
    private String peerPicture() throws Exception {
        // A blank 300 by 200 JPEG is uploaded as the peer's thumbnail; removing "_thumb" from the
        // returned address gives the full picture's address.
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        File thumb = new File(Utils.getAppFilePath("peer_" + System.nanoTime() + "_thumb.jpg"));
        try (FileOutputStream out = new FileOutputStream(thumb)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return NetworkManager.uploadImage("2", peer, "", thumb.getPath(), "", "jpeg").replace("_thumb", "");
    }

    /** The image viewer lists the picture at url and decodes it from the file that its message names. */
    private void waitForViewerPicture(ChatFragment chat, String url) throws InterruptedException {
        // A non-null decode shows that the file named by the message exists locally and can be
        // read as an image.
        waitFor(() -> chat.getImageMessages().stream().anyMatch(m -> m.getContent().contains(url)
                && Utils.decodeFileScaledToScreen(m.getDisplayName()) != null));
    }

    @Test
    public void ownTextIsEditedOnBothSides() throws Exception {
        ChatFragment chat = send("Helo");
        Message out = next(Message.Type.chat);
        int id = Integer.parseInt(out.getField("chatId"));
        // The last bubble is the one just sent; item 0 of the long-press dialog is Edit.
        BubbleChat bubble = chat.bubbles.get(chat.bubbles.size() - 1);
        EditText edit = (EditText) bubble.getRootLayout().findViewById(R.id.editText);
        // a long press offers Edit; Save with the text unchanged sends nothing
        bubble.getMessageContainer().performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("Helo", edit.getText().toString());
        // Had this unchanged save sent an Update, next("Update") below would return it first with
        // "Helo", and the check for "Hello" would fail.
        bubble.getRootLayout().findViewById(R.id.saveButton).performClick();
        bubble.getMessageContainer().performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        edit.setText("Hello");
        // the room lays out with the bubble in edit mode
        MainLooper.idle();
        bubble.getRootLayout().findViewById(R.id.saveButton).performClick();
        Message update = next("Update");
        // The Update carries the original msgId and the new text, and the stored message is
        // changed as well.
        assertEquals(out.getField("msgId"), update.getField("msgId"));
        assertEquals("Hello", update.getField("updated"));
        assertEquals("Hello", MessageUtils.getContent(MessageUtils.MESSAGE_TYPE.TEXT, App.getChatDatabaseManager().getMessage(id).getContent()));

        // the peer's message offers no Edit, and its edit arrives
        String key = "k-" + System.nanoTime();
        MessageUtils.sendChatMessage(other, "sip:" + me + "@" + DOMAIN, Message.BodyType.body, "7", key,
                MessageUtils.buildContent(MessageUtils.MESSAGE_TYPE.TEXT, "Hi Ann", key));
        waitFor(() -> shows(chat.messageContainer, "Hi Ann"));
        // After the reset a null latest dialog proves that the long press on the peer's bubble
        // opened none.
        ShadowAlertDialog.reset();
        chat.bubbles.get(chat.bubbles.size() - 1).getMessageContainer().performLongClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The peer's Update refers to the message by its key, and the bubble then shows the edited
        // text.
        MessageUtils.sendUpdateMessage(other, "sip:" + me + "@" + DOMAIN, key, "Text", "Hi Anna", "Update");
        waitFor(() -> shows(chat.messageContainer, "Hi Anna"));
    }

    @Test
    public void messageToAnotherTabIsNamedNotifiedAndCounted() throws Exception {
        // The peer's number is stored under the contact name Bob; with the chat tab showing, no
        // room is open, so the message is notified and counted.
        ExtendedContact bob = new ExtendedContact("", "Bob");
        bob.getNumerosOrAddresses().add(peer);
        App.getContacts().add(bob);
        main.get().onClick(main.get().chatTab);
        String key = "k-" + System.nanoTime();
        MessageUtils.sendChatMessage(other, "sip:" + me + "@" + DOMAIN, Message.BodyType.body, "6", key,
                MessageUtils.buildContent(MessageUtils.MESSAGE_TYPE.TEXT, "Ping", key));
        waitFor(() -> shadowOf(MessageServices.notificationManager).getNotification(3) != null);
        // The notification is titled with the contact's name, the badge counts one unread message,
        // and the first list row reads "Bob (1)".
        assertEquals("Unread message from Bob", shadowOf(MessageServices.notificationManager).getNotification(3).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("1", main.get().chatBadge.getText().toString());
        ChatListFragment list = main.get().getChatListFragment();
        assertTrue(shows(list.adapter.getView(0, null, list.listView), "Bob (1)"));
    }

    /** A stranger's message: the app looks the sender up on the server, adds the contact and names the notification. */
    @Test
    public void messageFromAStrangerIsNamedFromTheServer() throws Exception {
        long run = System.nanoTime();
        // Cy is a server account that is not among the app's contacts. An Ann account on the REST
        // server is given me's number under the server's monitor, and the user's password "pw"
        // matches it.
        RestServer.Account cy = LocalServers.rest.createAccount("Cy", "Ro", "cy" + run + "@chat.example", "pw");
        synchronized (LocalServers.rest) {
            LocalServers.rest.createAccount("Ann", "Lee", "ann" + run + "@chat.example", "pw").sipNumber = me;
        }
        LinphoneActivity.currentUser.setPassword("pw");
        App.getContacts();
        main.get().onClick(main.get().chatTab);
        XMPPTCPConnection stranger = new XMPPTCPConnection(new ConnectionConfiguration("127.0.0.1", Prosody.PORT, DOMAIN));
        stranger.connect();
        stranger.login(cy.sipNumber, cy.sipPassword, "test");
        String key = "k-" + System.nanoTime();
        MessageUtils.sendChatMessage(stranger, "sip:" + me + "@" + DOMAIN, Message.BodyType.body, "7", key,
                MessageUtils.buildContent(MessageUtils.MESSAGE_TYPE.TEXT, "Hi", key));
        waitFor(() -> shadowOf(MessageServices.notificationManager).getNotification(3) != null);
        stranger.disconnect();
        // The title "Cy Ro" can come only from the server, since no contact holds Cy's number.
        assertEquals("Unread message from Cy Ro", shadowOf(MessageServices.notificationManager).getNotification(3).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void chatFromAContactPageReachesThePeer() throws Exception {
        ExtendedContact bob = new ExtendedContact("", "Bob", "Bob", "", "", true, true);
        bob.getNumerosOrAddresses().add(peer);
        // The contact page's chat button opens the room with the contact's number, and what is
        // typed there reaches the peer.
        new ControlView(main.get(), ControlView.FRAGMENT.CONTACT_DETAIL, bob, "").chatButton.performClick();
        ChatFragment chat = main.get().getChatFragment();
        waitFor(() -> chat.isVisible() && chat.isCurrentRoom(peer));
        chat.inputEdit.setText("From your page");
        chat.sendIcon.performClick();
        assertEquals("From your page", MessageUtils.getContent(MessageUtils.MESSAGE_TYPE.TEXT, next(Message.Type.chat).getBody()));
    }

    /** Picks a mood (1 broken heart, 2 love, 3 dislike, 4 like, 5 sad, 6 happy) on the bubble that shows text. */
    private void mood(ChatFragment chat, String text, int mood) throws InterruptedException {
        waitFor(() -> chat.isVisible() && shows(chat.messageContainer, text));
        // Uses the first bubble whose views contain the text, then the menu child whose index is
        // the mood number.
        chat.bubbles.stream().filter(b -> shows(b.getRootLayout(), text)).findFirst().get().getRootLayout().findViewById(R.id.moodButton).performClick();
        main.get().moodPopup.menu.getChildAt(mood).performClick();
    }

    @Test
    public void moodOnABubbleReachesThePeer() throws Exception {
        ChatFragment chat = openChatWithPeer();
        String key = "k-" + System.nanoTime();
        MessageUtils.sendChatMessage(other, "sip:" + me + "@" + DOMAIN, Message.BodyType.body, "8", key,
                MessageUtils.buildContent(MessageUtils.MESSAGE_TYPE.TEXT, "Smile", key));
        // Mood 4 goes out as "like" with the message's key as msgId.
        mood(chat, "Smile", 4);
        Message mood = next("Emotion");
        assertEquals("like", mood.getField("push"));
        assertEquals(key, mood.getField("msgId"));
    }

    private ChatSettingsFragmentForPhone openSettings() throws InterruptedException {
        // On a phone the menu_remove action opens the chat settings fragment.
        shadowOf(main.get()).clickMenuItem(R.id.menu_remove);
        ChatSettingsFragmentForPhone settings = main.get().getChatSettingsFragment();
        waitFor(settings::isVisible);
        return settings;
    }

    @Test
    public void groupGainsAndLosesAMemberAndIsRenamed() throws Exception {
        ChatFragment chat = main.get().getChatFragment();
        String room = MessageServices.bare(newGroup(chat, "Hello group").getFrom());
        String groupId = room.substring(0, room.indexOf('@'));
        // The peer joins the room so it also receives the group's stanzas, such as the rename.
        new MultiUserChat(other, room).join(peer + "@" + DOMAIN);

        ChatSettingsFragmentForPhone settings = openSettings();
        // The last row of the settings list opens the add-members page; adding fourth sends
        // NewGroupMember and stores fourth among the members.
        settings.groupListView.performItemClick(null, settings.adapter.getCount() - 1, 0);
        waitFor(() -> main.get().addMembersFragment.isVisible());
        main.get().addMembersFragment.selectContact(ChatFragment.contactFor(fourth));
        shadowOf(main.get()).clickMenuItem(R.id.menu_add);
        assertEquals(fourth, next("NewGroupMember").getField("sips"));
        waitFor(() -> App.getChatDatabaseManager().getGroupInfo(groupId).getMemberList().contains(fourth));

        shadowOf(main.get()).clickMenuItem(android.R.id.home);
        waitFor(settings::isVisible);
        // a Delete that can't reach the server leaves the member's row
        int rows = settings.adapter.getCount();
        // A connection that never connected takes the place of the live one, so the Delete can't
        // reach the server; the wait for the AsyncTask pool to go idle lets that attempt finish
        // before the live connection is put back.
        XMPPTCPConnection connection = MessageServices.connection;
        MessageServices.connection = new XMPPTCPConnection(new ConnectionConfiguration("127.0.0.1", Prosody.PORT, DOMAIN));
        try {
            settings.groupListView.performItemClick(null, 1, 1);
            ShadowDialog.getLatestDialog().findViewById(R.id.btnDelete).performClick();
            waitFor(() -> ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0);
        } finally {
            MessageServices.connection = connection;
        }
        assertEquals(rows, settings.adapter.getCount());
        // Row 1 holds third; the real Delete sends DeleteGroupMember, removes third from the store
        // and leaves one row fewer.
        settings.groupListView.performItemClick(null, 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDelete).performClick();
        assertEquals(third, next("DeleteGroupMember").getField("sip"));
        waitFor(() -> !App.getChatDatabaseManager().getGroupInfo(groupId).getMemberList().contains(third));
        waitFor(() -> settings.adapter.getCount() == rows - 1);

        // Home leaves the name page and saves the name: a stanza with groupName "Team" goes out
        // and the store keeps it.
        settings.nameChangeView.performClick();
        waitFor(() -> main.get().getGroupNameFragment().isVisible());
        main.get().getGroupNameFragment().getGroupNameView().setText("Team");
        shadowOf(main.get()).clickMenuItem(android.R.id.home);
        assertEquals("Team", next(m -> m.getField("groupName") != null).getField("groupName"));
        assertEquals("Team", App.getChatDatabaseManager().getGroupInfo(groupId).getGroupName());

        // a mood on the group's first message
        waitFor(settings::isVisible);
        // Home from the settings goes back to the room, where the group's first message takes mood
        // 6, sent as "happy".
        shadowOf(main.get()).clickMenuItem(android.R.id.home);
        mood(chat, "Hello group", 6);
        assertEquals("happy", next("Emotion").getField("push"));

        String url = peerPicture();
        // The peer posts a picture to the room itself, and the app's viewer must list and decode
        // it.
        MessageUtils.sendGroupChatMessage(other, room, Message.BodyType.body, "10", "k10",
                MessageUtils.buildContent(MessageUtils.MESSAGE_TYPE.IMAGE, url, "k10"));
        waitForViewerPicture(chat, url);
    }

    @Test
    public void chatBackgroundChangesFromTheLibrary() throws Exception {
        ChatFragment chat = openChatWithPeer();
        // On a phone the background row opens the library fragment directly.
        openSettings().backgroundSettingView.performClick();
        MessageBgChangingFragment library = main.get().getBgChangingFragment();
        waitFor(() -> library.isVisible());
        pickBackground(chat, library.getView());
    }

    /** Picks the second background of the library page; the room saves it and shows it. */
    private void pickBackground(ChatFragment chat, View library) throws InterruptedException {
        GridView grid = (GridView) library.findViewById(R.id.gallery_grid);
        waitFor(() -> grid.getAdapter() != null);
        ((ViewGroup) grid.getAdapter().getView(1, null, grid)).getChildAt(0).performClick();
        File saved = new File(Utils.getAppFilePath("bg_msg_" + LinphoneUtils.sanitizeRoomId(ChatFragment.ChatRoomInfoHolder.roomId) + ".jpeg"));
        // the file is written before the background is decoded and shown
        waitFor(() -> saved.exists() && chat.avatarView.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) chat.avatarView.getDrawable()).getBitmap().getWidth() == 256);
    }

    /** The chat list's row of the conversation id. */
    private ChatListFragment.ChatRow row(String id) {
        // Throws NoSuchElementException when no row has that id.
        return main.get().getChatListFragment().adapter.rows.stream().filter(r -> r.id.equals(id)).findFirst().get();
    }

    /** The popup shows just the controls given: back, add users and save. */
    private static void assertControls(ChatSettingsDialogPopupForTablet popup, boolean back, boolean add, boolean save) {
        // isShown() is false for a view inside a hidden parent as well, so it checks what is
        // actually on screen.
        assertArrayEquals(new boolean[] { back, add, save }, new boolean[] { popup.backButton.isShown(),
                popup.addMembersButton.isShown(), popup.saveButton.isShown() });
    }

    private ChatSettingsDialogPopupForTablet openPopup() throws InterruptedException {
        // On a tablet the same action opens the settings popup instead, which holds the phone
        // settings fragment as its first page, with none of the three controls shown.
        shadowOf(main.get()).clickMenuItem(R.id.menu_remove);
        waitFor(ChatSettingsDialogPopupForTablet::isPopupShowing);
        ChatSettingsDialogPopupForTablet popup = ChatSettingsDialogPopupForTablet.getInstance(false);
        waitFor(() -> popup.phoneSettingsFragment.isVisible());
        assertControls(popup, false, false, false);
        return popup;
    }

    /**
     * On a tablet the settings action opens the settings popup: its name page renames the group, its members page and
     * a member's Delete change the members, its library sets the background; the room and the chat list beside it follow.
     */
    @Test
    @Config(qualifiers = "sw600dp-w800dp-h1280dp")
    public void tabletSettingsPopupChangesTheGroupAndTheRoomAndListFollow() throws Exception {
        // Named contacts for the three numbers, so the subtitle can read "Bob, Cy" and the notices
        // can use names.
        String[][] names = { { peer, "Bob" }, { third, "Cy" }, { fourth, "Dee" } };
        for (String[] name : names) {
            ExtendedContact contact = new ExtendedContact("", name[1]);
            contact.getNumerosOrAddresses().add(name[0]);
            App.getContacts().add(contact);
        }
        ChatFragment chat = main.get().getChatFragment();
        String room = MessageServices.bare(newGroup(chat, "Hello tablet").getFrom());
        String groupId = room.substring(0, room.indexOf('@'));
        new MultiUserChat(other, room).join(peer + "@" + DOMAIN);
        assertEquals("Bob, Cy", chat.subtitleView.getText().toString());
        // a message shown in the open room is read, and the list beside it follows
        MessageUtils.sendGroupChatMessage(other, room, Message.BodyType.body, "11", "k11",
                MessageUtils.buildContent(MessageUtils.MESSAGE_TYPE.TEXT, "Seen", "k11"));
        // A message shown in the open room is counted as read: the list row shows it as the last
        // message with no unread count.
        waitFor(() -> "Seen".equals(row(groupId).lastMessage));
        assertEquals(0, row(groupId).unread);

        ChatSettingsDialogPopupForTablet popup = openPopup();
        // The name page shows back and save; save sends groupName "Desk", stores it, and the list
        // row shows the rename notice.
        popup.phoneSettingsFragment.nameChangeView.performClick();
        waitFor(() -> popup.groupNameFragment.getGroupNameView() != null);
        assertControls(popup, true, false, true);
        popup.groupNameFragment.getGroupNameView().setText("Desk");
        popup.saveButton.performClick();
        assertEquals("Desk", next(m -> m.getField("groupName") != null).getField("groupName"));
        assertEquals("Desk", App.getChatDatabaseManager().getGroupInfo(groupId).getGroupName());
        waitFor(() -> "Ann named the group Desk".equals(row(groupId).lastMessage));

        // Finds Cy's member row by name; rows without a contact are skipped. The dialog that the
        // click opens then deletes Cy.
        for (int i = 0; i < popup.phoneSettingsFragment.adapter.getCount(); i++) {
            ExtendedContact member = popup.phoneSettingsFragment.adapter.getContact(i);
            if (member != null && member.getName().equals("Cy")) {
                popup.phoneSettingsFragment.groupListView.performItemClick(null, i, i);
            }
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDelete).performClick();
        assertEquals(third, next("DeleteGroupMember").getField("sip"));
        waitFor(() -> chat.subtitleView.getText().toString().equals("Bob")
                && "Ann removed Cy".equals(row(groupId).lastMessage));
        // the room's echo of the rename, which came before, added no second notice
        assertEquals(1, chat.bubbles.stream().filter(b -> shows(b.getRootLayout(), "named the group")).count());

        // The last row opens add members, which shows back and add users but not save; adding
        // fourth names Dee in the subtitle and in the list's notice.
        popup.phoneSettingsFragment.groupListView.performItemClick(null, popup.phoneSettingsFragment.adapter.getCount() - 1, 0);
        waitFor(() -> popup.addMembersFragment.isVisible());
        assertControls(popup, true, true, false);
        popup.addMembersFragment.selectContact(ChatFragment.contactFor(fourth));
        popup.addMembersButton.performClick();
        assertEquals(fourth, next("NewGroupMember").getField("sips"));
        waitFor(() -> chat.subtitleView.getText().toString().equals("Bob, Dee")
                && "Ann added Dee".equals(row(groupId).lastMessage));
        // the reply to Add users keeps the group's name: in the store, the list and the room
        waitFor(() -> ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0);
        // The store, the list row after a refresh and the room's title must all still read "Desk".
        MainLooper.idle();
        main.get().refreshChatList();
        assertEquals("Desk", App.getChatDatabaseManager().getGroupInfo(groupId).getGroupName());
        assertEquals("Desk", row(groupId).name);
        assertEquals("Desk", chat.titleView.getText().toString());

        // The popup is opened again for the background. Its actions page offers a row with the
        // background text, and that row leads to the library, where the same pick as on a phone
        // applies.
        ChatSettingsDialogPopupForTablet background = openPopup();
        background.phoneSettingsFragment.backgroundSettingView.performClick();
        waitFor(() -> background.bgActionsFragment.getView() != null
                && withText(background.bgActionsFragment.getView(), main.get().getString(R.string.background)) != null);
        withText(background.bgActionsFragment.getView(), main.get().getString(R.string.background)).performClick();
        waitFor(() -> background.bgChangingFragment.getView() != null);
        pickBackground(chat, background.bgChangingFragment.getView());
    }
}
