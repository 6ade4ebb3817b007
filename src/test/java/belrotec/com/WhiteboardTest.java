/*
 * Runs Robolectric tests of the call whiteboard, with Ann in the real LinphoneActivity and
 * LinphoneService and Bob as a socket driven from the test itself. The class-level step starts the
 * local servers and creates both accounts once. Each test gets a fresh setup: static state is
 * cleared, Ann's SIP account and sign-in are saved, the activity is started with Bob as the only
 * contact, and Bob's socket is connected. Bob's listeners append what he receives to thread-safe
 * lists. waitFor polls those lists and Ann's static state while advancing the main looper.
 * tearDown closes Bob, ends calls and destroys the activity and service in that order.
 */
package belrotec.com;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.talroren.custom_views.BlackBoardView;
import com.talroren.fragments.NotepadFragment;
import com.talroren.objects.FreeStyleLayer;
import com.talroren.objects.StickerLayer;
import com.talroren.objects.TextLayer;
import com.talroren.objects.emotions.EmotionsFactory;
import com.talroren.socket_api.WhiteboardSocket;
import com.talroren.utils.MeetingConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCoreImpl;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import belrotec.com.app.App;
import belrotec.com.databases.common.UserInformation;
import belrotec.com.extra.LinphoneDrawer;
import belrotec.com.models.ExtendedContact;
import belrotec.com.utils.Utils;
import localservers.LocalServers;
import localservers.RestServer;
import whiteboard.message.model.FreeStyle;
import whiteboard.message.model.PictureStyle;
import whiteboard.message.model.StickerStyle;
import whiteboard.message.model.TextStyle;
import whiteboard.message.process.ProcessSendDrawing;
import whiteboard.message.request.RequestSendDrawing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The whiteboard shared during a call (J26), against the local REST server and whiteboard relay.
 * Ann (this app) calls Bob, or he calls her; Bob's device is played by a second WhiteboardSocket
 * signed in as Bob, which speaks to the relay as Bob's app would.
 */
@RunWith(RobolectricTestRunner.class)
public class WhiteboardTest {
    /**
     * Created once in startServers and shared by every test, so all tests call between the same
     * two accounts.
     */
    private static RestServer.Account ann, bob;

    /**
     * Kept so tearDown can destroy the same service instance that setUp created.
     */
    private ServiceController<LinphoneService> service;
    private ActivityController<LinphoneActivity> main;
    private LinphoneActivity activity;
    private WhiteboardSocket peer;
    /**
     * Bob's listeners append to this list, possibly from another thread, while waitFor reads it
     * from the test thread; a copy-on-write list lets both happen without locking or
     * ConcurrentModificationException.
     */
    private final List<String> peerEvents = new CopyOnWriteArrayList<>();
    /**
     * Freehand drawings go here and sticker and picture drawings go to peerDrawings, each in
     * arrival order, so the tests can index them: get(0) is Ann's sticker and get(1) her picture.
     */
    private final List<RequestSendDrawing<FreeStyle>> peerStrokes = new CopyOnWriteArrayList<>();
    private final List<RequestSendDrawing<?>> peerDrawings = new CopyOnWriteArrayList<>();
    /**
     * Set only by Bob's create-invite listener, so both stay null until an invite reaches him;
     * JUnit builds a new instance per test, so they start null every time.
     */
    private String peerMeeting, peerPassword;

    @BeforeClass
    public static void startServers() throws Exception {
        // Runs once per class; the accounts created below live on the local REST server for the
        // whole class.
        LocalServers.start();
        ann = LocalServers.rest.createAccount("Ann", "Lee", "ann.wb@mail.example", Utils.encryptPassword("secret"));
        bob = LocalServers.rest.createAccount("Bob", "Ray", "bob.wb@mail.example", Utils.encryptPassword("secret"));
    }

    @Before
    public void setUp() throws Exception {
        // The statics cleared below would otherwise carry one test's call, fragment, socket and
        // meeting into the next test's waits.
        MainLooper.firstDecode();
        LinphoneActivity.currentUser = null;
        OutgoingPopup.call = null;
        OutgoingPopup.notepadFragment = null;
        LinphoneDrawer.socket = null;
        LinphoneDrawer.drawingEnabled = false;
        MeetingConstant.meetingId = null;
        // Zero means no resolution has arrived yet, so the waits on targetWidth only succeed once
        // this test's resolution message has been handled.
        NotepadFragment.targetWidth = NotepadFragment.targetHeight = 0;
        // The service is created before the account is saved, because the next line needs the core
        // returned by LinphoneManager.getLc().
        service = Robolectric.buildService(LinphoneService.class).create();
        new LinphonePreferences.AccountBuilder(LinphoneManager.getLc()).setUsername(ann.sipNumber).setDomain("service.example")
                .setPassword(ann.sipPassword).setProxy("service.example").saveNewAccount();
        // Ann as the email sign-in leaves her
        UserInformation user = SignedInUser.of(ann);
        // The device id and session token are saved with the rest of the sign-in before the
        // activity is built.
        user.setDeviceId("ann-device");
        user.setSessionToken(ann.webPassword);
        App.getBelrotecDatabaseManager().saveUserInformation(user);
        // setup() takes the activity through create, start and resume; the 1100 ms of looper time
        // lets delayed start-up work run.
        main = Robolectric.buildActivity(LinphoneActivity.class).setup();
        activity = main.get();
        idle(1100);
        // Bob is the only entry in both lists, so callAndOpenWhiteboard can call
        // App.getContacts().get(0).
        ExtendedContact contact = new ExtendedContact(bob.sipNumber, "Bob Ray", "Bob", "Ray", "", true, true);
        contact.getNumerosOrAddresses().add(bob.sipNumber);
        App.getContacts().clear();
        App.getContactList().clear();
        App.getContacts().add(contact);
        App.getContactList().add(contact);
        // Connected last, after Ann's activity has set the MeetingConstant values that connectPeer
        // saves and restores.
        peer = connectPeer();
    }

    @After
    public void tearDown() {
        // Bob is closed and Ann's calls are terminated first; the 600 ms idle lets the main looper
        // handle the call ending before the activity and service are torn down.
        peer.close();
        LinphoneManager.getLc().terminateAllCalls();
        idle(600);
        main.pause().stop().destroy();
        service.destroy();
    }

    private static void idle(long ms) {
        // This advances the main looper's clock and runs every task that falls due within ms; it
        // takes no real time, so server answers need the real sleeps in waitFor.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper while the servers answer, until done holds. */
    private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        // Each round advances the looper 100 ms, checks done, then sleeps 20 ms of real time so
        // the servers can answer, for up to 20 s of wall time. For example, a condition that first
        // holds on the third round returns after about 40 ms real and 300 ms looper time.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            idle(100);
            if (done.getAsBoolean())
                return;
        }
        // Reached only if done never held within the 20 s.
        fail("timed out waiting for " + what);
    }

    /**
     * Bob's device: a socket of the app's own kind, signed in to the relay as Bob. Its constructor
     * sets the MeetingConstant of its own device, so Ann's are put back.
     */
    private WhiteboardSocket connectPeer() throws Exception {
        String url = MeetingConstant.meetingUrl, code = MeetingConstant.meetingCode;
        long start = MeetingConstant.meetingStartTime;
        // Bob's SIP number is parsed as a long here and in firstConnect, so account SIP numbers
        // must be numeric; 8889 is the relay port on RestServer.notepadHost.
        WhiteboardSocket socket = new WhiteboardSocket(bob.sipNumber, Long.parseLong(bob.sipNumber), "bob-device", RestServer.notepadHost, 8889);
        MeetingConstant.meetingUrl = url;
        MeetingConstant.meetingCode = code;
        MeetingConstant.meetingStartTime = start;
        // The handler is set up before any listener is attached or any message is sent.
        socket.initHandler();
        // Each listener records a fixed string, and the tests match those strings exactly; for
        // example "open OK []" is the status followed by the printed list of unconnected ids.
        socket.setFirstConnectListener(status -> peerEvents.add("connect " + status));
        socket.setOpenWhiteboardRequestListener(ids -> peerEvents.add("opened by " + ids));
        socket.setOpenWhiteboardListener((status, unconnected) -> peerEvents.add("open " + status + " " + unconnected));
        socket.setCreateInviteListener((meeting, password, ids) -> {
            peerMeeting = meeting;
            peerPassword = password;
        });
        socket.setJoinRoomListener(status -> peerEvents.add("join " + status));
        socket.setSendFreeStyleDrawingListener(peerStrokes::add);
        socket.setSendPictureStyleDrawingListener(peerDrawings::add);
        socket.setSendStickerStyleDrawingListener(peerDrawings::add);
        socket.setUndoListener(id -> peerEvents.add("undo " + id));
        socket.setRequestNewBoardListener((meeting, password) -> peerEvents.add("new board " + meeting));
        socket.setEndMeetingListener(status -> peerEvents.add("end " + status));
        // Bob's web password serves as his session token.
        socket.firstConnect(Long.parseLong(bob.sipNumber), bob.webPassword, "bob-device");
        waitFor("Bob's connection", () -> peerEvents.contains("connect OK"));
        // Cleared so that later contains checks only see events that happen after the connection.
        peerEvents.clear();
        return socket;
    }

    /** Ann calls Bob; once the call is connected her app asks for the whiteboard and Bob joins. */
    private NotepadFragment callAndOpenWhiteboard() throws Exception {
        // The contact popup is built and shown directly, and its call button is clicked as a user
        // would.
        ContactActionsPopup actions = new ContactActionsPopup(activity, false);
        actions.setContact(App.getContacts().get(0));
        actions.show();
        actions.callButton.performClick();
        // There are two stages: first the call must reach StreamsRunning, then Ann must hold a
        // non-empty meeting id with her socket joined, and Bob must have received the invite.
        waitFor("the call", () -> LinphoneManager.getLc().getCurrentCall() != null
                && LinphoneManager.getLc().getCurrentCall().getState() == LinphoneCall.State.StreamsRunning);
        waitFor("the meeting", () -> MeetingConstant.meetingId != null && !MeetingConstant.meetingId.isEmpty()
                && LinphoneDrawer.socket.joined && peerMeeting != null);
        // Bob's app answers the invite with its board size, as Ann's did
        DisplayMetrics metrics = App.getAppResources().getDisplayMetrics();
        // Bob reports the same display size as Ann's device, so the wait below can require an
        // exact targetWidth.
        peer.sendResolution(bob.sipNumber, "" + metrics.widthPixels, "" + metrics.heightPixels);
        waitFor("the board", () -> activity.outgoingPopup.notepadFrame.getVisibility() == View.VISIBLE
                && NotepadFragment.targetWidth == metrics.widthPixels);
        return OutgoingPopup.notepadFragment;
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are both now; the event is recycled after dispatch because
        // obtain takes it from a shared pool.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void stroke(BlackBoardView board) {
        // This gives three points, (20,30), (60,70) and (90,80), which Bob later receives as the
        // flat list [20, 30, 60, 70, 90, 80].
        touch(board, MotionEvent.ACTION_DOWN, 20, 30);
        touch(board, MotionEvent.ACTION_MOVE, 60, 70);
        touch(board, MotionEvent.ACTION_UP, 90, 80);
    }

    /** Bob draws a finished stroke, sent as his app's board sends one. */
    private void peerStroke(String id) {
        // The four floats are two points, (5,5) and (50,50), which is why Ann's board ends up with
        // a layer of two points.
        FreeStyle style = new FreeStyle(4, "FF0000", "1.0", Arrays.asList(5f, 5f, 50f, 50f), 0, 1);
        peer.sendMessage(new ProcessSendDrawing<FreeStyle>().buildSendDrawing(peerMeeting, bob.sipNumber, id, "1",
                "" + System.currentTimeMillis(), "main", style));
    }

    private static PopupWindow latestPopup() {
        // This is the popup most recently shown anywhere in the app, so it changes as soon as
        // another popup opens.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static boolean hasLayer(BlackBoardView board, String id) {
        // A layer counts as present when Ann's board finds it by the layer id that the sender
        // used.
        return com.talroren.utils.Utils.indexOfLayerByName(id, board.getListDrawingLayers()) >= 0;
    }

    @Test
    public void theCallerOpensTheWhiteboardAndTheOtherSideJoins() throws Exception {
        NotepadFragment notepad = callAndOpenWhiteboard();
        // The opening request lists only Ann's SIP number, printed as a one-element list.
        assertTrue(peerEvents.contains("opened by [" + ann.sipNumber + "]"));
        assertEquals(MeetingConstant.meetingId, peerMeeting);
        // The invite's password is Ann's meeting name.
        assertEquals(MeetingConstant.meetingName, peerPassword);
        assertTrue(peer.joined);
        assertSame(notepad, activity.getSupportFragmentManager().findFragmentById(R.id.notepadLayout));
        assertTrue(notepad.isNotepadOnline());
        assertTrue(LinphoneDrawer.drawingEnabled);
        // Both sides reported the same size, so the board is not scaled.
        assertEquals(1f, NotepadFragment.scaleRate, 0f);

        // four minutes of heartbeats: the answer to the next one counts the connection as live
        WhiteboardSocket.heartbeatCount = 4;
        LinphoneDrawer.socket.checkClientConnection();
        // Passes only once something resets the counter to 0 after the check runs.
        waitFor("the heartbeat's answer", () -> WhiteboardSocket.heartbeatCount == 0);
    }

    @Test
    public void theCalleeJoinsTheWhiteboardThatTheCallerOpens() throws Exception {
        ((LinphoneCoreImpl) LinphoneManager.getLc()).injectIncomingCall("sip:" + bob.sipNumber + "@service.example", false);
        idle(30);
        activity.incomingPopup.answerButton.performClick();
        waitFor("the call", () -> LinphoneDrawer.socket != null && OutgoingPopup.notepadFragment != null);
        // The call popup is in answering mode, not calling mode.
        assertFalse(activity.outgoingPopup.outgoing);
        // Bob's app opens the whiteboard (again, until Ann's app is at the relay) and invites her
        ArrayList<Long> annOnly = new ArrayList<>(Arrays.asList(Long.parseLong(ann.sipNumber)));
        waitFor("Bob's whiteboard", () -> {
            // Each round that has not yet seen Bob's open succeed with an empty unconnected list
            // sends the open request again.
            if (peerEvents.contains("open OK []"))
                return true;
            peer.openWhiteboard(annOnly);
            return false;
        });
        peer.createInvite(annOnly);
        waitFor("the invite", () -> peerMeeting != null);
        peer.sendResolution(bob.sipNumber, "" + App.getAppResources().getDisplayMetrics().widthPixels,
                "" + App.getAppResources().getDisplayMetrics().heightPixels);
        // Only a positive width is required here, unlike the exact match in callAndOpenWhiteboard.
        waitFor("Ann's board", () -> activity.outgoingPopup.notepadFrame.getVisibility() == View.VISIBLE && NotepadFragment.targetWidth > 0);
        assertEquals(peerMeeting, MeetingConstant.meetingId);
        assertTrue(LinphoneDrawer.socket.joined);
        assertTrue(LinphoneDrawer.drawingEnabled);
        assertSame(OutgoingPopup.notepadFragment, activity.getSupportFragmentManager().findFragmentById(R.id.notepadLayout));
    }

    @Test
    public void aStrokeDrawnOnOneSideReachesTheOther() throws Exception {
        NotepadFragment notepad = callAndOpenWhiteboard();
        BlackBoardView board = notepad.getNotePadView();
        stroke(board);
        // Ann's stroke is the first layer, at index 0.
        String id = board.getListDrawingLayers().get(0).getLayerID();
        waitFor("Ann's stroke at Bob's", () -> peerStrokes.size() == 1);
        RequestSendDrawing<FreeStyle> got = peerStrokes.get(0);
        assertEquals(id, got.getObjectID());
        assertEquals(ann.sipNumber, got.getUserID());
        assertEquals(Arrays.asList(20f, 30f, 60f, 70f, 90f, 80f), got.getData().getListPoint());

        peerStroke("bob-1");
        waitFor("Bob's stroke on Ann's board", () -> hasLayer(board, "bob-1"));
        // Bob's stroke lands at index 1, after Ann's.
        FreeStyleLayer layer = (FreeStyleLayer) board.getListDrawingLayers().get(1);
        assertEquals(2, layer.getListPoint2().size());
        // Checks that Bob's own stroke did not come back to his listener.
        assertEquals(1, peerStrokes.size());

        // and one of his stickers, while Ann places one of hers
        waitFor("the stickers", () -> EmotionsFactory.getInstance() != null);
        notepad.getView().findViewById(com.talroren.whiteboard_view_library.R.id.np_sticker_btn).performClick();
        idle(100);
        PopupWindow stickerMenu = latestPopup();
        // Opens the sticker tab, then picks the emotion at child index 2; the editor that follows
        // is recognised as a popup other than the menu.
        stickerMenu.getContentView().findViewById(R.id.imgvMenuSticker).performClick();
        ((ViewGroup) stickerMenu.getContentView().findViewById(R.id.l_emotions)).getChildAt(2).performClick();
        waitFor("Ann's sticker editor", () -> latestPopup() != stickerMenu);
        PopupWindow stickerEditor = latestPopup();
        // Bob's sticker arrives while Ann's editor is still open and becomes layer 2.
        peer.sendStickerDrawing(peerMeeting, "bob-s", "14", "" + System.currentTimeMillis(), "main",
                new StickerStyle(10, 10, 150, 150, "hi_hi", 0f, 1f));
        waitFor("Bob's sticker on Ann's board", () -> hasLayer(board, "bob-s"));
        assertTrue(board.getListDrawingLayers().get(2) instanceof StickerLayer);
        assertEquals("hi_hi", ((StickerLayer) board.getListDrawingLayers().get(2)).stickerName);

        // and a text
        peer.sendTextDrawing(peerMeeting, "bob-t", "13", "" + System.currentTimeMillis(), "main",
                new TextStyle(30, 20, 0, 0, "Hi Ann", 0, 0, 1, "0000FF", 24));
        waitFor("Bob's text on Ann's board", () -> hasLayer(board, "bob-t"));
        assertEquals("Hi Ann", ((TextLayer) board.getListDrawingLayers().get(3)).toStyle().getText());
        // Ann's sticker is sent only when her editor is finished, so it reaches Bob after his own
        // sticker and text.
        stickerEditor.getContentView().findViewById(com.talroren.whiteboard_view_library.R.id.finish_img).performClick();
        waitFor("Ann's sticker at Bob's", () -> !peerDrawings.isEmpty());
        assertEquals("hi_no", ((StickerStyle) peerDrawings.get(0).getData()).getText());

        // Ann places a picture: Bob gets it by its address once it is uploaded
        Bitmap photo = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        String name = "" + System.currentTimeMillis();
        board.setImagePathToCurrentLayer(new String[]{com.talroren.utils.Utils.saveBitmapToAppData(photo, name + "_origin", Bitmap.CompressFormat.JPEG),
                com.talroren.utils.Utils.saveBitmapLowQuality(photo, name + "_thumb", Bitmap.CompressFormat.JPEG)});
        latestPopup().getContentView().findViewById(com.talroren.whiteboard_view_library.R.id.finish_img).performClick();
        waitFor("Ann's picture at Bob's", () -> peerDrawings.size() == 2);
        assertEquals(board.getListDrawingLayers().get(5).getLayerID(), peerDrawings.get(1).getObjectID());
        // Bob receives an address that contains the saved original file's name, not the
        // thumbnail's.
        assertTrue(((PictureStyle) peerDrawings.get(1).getData()).getImageUrl().contains(name + "_origin"));
    }

    @Test
    public void undoAndNewBoardReachThePeer() throws Exception {
        NotepadFragment notepad = callAndOpenWhiteboard();
        BlackBoardView board = notepad.getNotePadView();
        stroke(board);
        stroke(board);
        // The id of the second stroke, which the undo should remove and report to Bob.
        String second = board.getListDrawingLayers().get(1).getLayerID();
        View undo = notepad.getView().findViewById(com.talroren.whiteboard_view_library.R.id.btnUndo);
        // The undo button is driven by raw touch events rather than a click.
        touch(undo, MotionEvent.ACTION_DOWN, 1, 1);
        touch(undo, MotionEvent.ACTION_UP, 1, 1);
        // Ann's undo takes effect on her board at once, before the relay answers.
        assertEquals(1, board.getListDrawingLayers().size());
        waitFor("the undo at Bob's", () -> peerEvents.contains("undo " + second));

        // Bob undoes his own stroke on Ann's board
        peerStroke("bob-2");
        waitFor("Bob's stroke", () -> hasLayer(board, "bob-2"));
        peer.undo("bob-2");
        waitFor("Bob's undo", () -> !hasLayer(board, "bob-2"));

        // A new board from the more menu, unsaved drawing discarded
        notepad.getView().findViewById(com.talroren.whiteboard_view_library.R.id.np_menu_more_btn).performClick();
        idle(100);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View newText = menu.getContentView().findViewById(com.talroren.whiteboard_view_library.R.id.newText);
        // Checks that the row's measured width equals its layout width.
        assertEquals("the row's words fit in the menu", newText.getLayoutParams().width, newText.getWidth());
        menu.getContentView().findViewById(com.talroren.whiteboard_view_library.R.id.newLayout).performClick();
        idle(100);
        // The "no" button of the save dialog discards the drawing.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.txv_btn_no).performClick();
        waitFor("the new board at Bob's", () -> peerEvents.contains("new board " + peerMeeting));
        waitFor("Ann's board cleared", notepad::isEmpty);

        peerStroke("bob-3");
        waitFor("Bob's stroke", () -> hasLayer(board, "bob-3"));
        // A new board started by Bob must also clear Ann's board.
        peer.newBoard();
        waitFor("Bob's new board", notepad::isEmpty);
    }

    @Test
    public void endingTheMeetingClosesTheBoardOnBothSides() throws Exception {
        NotepadFragment notepad = callAndOpenWhiteboard();
        notepad.getView().findViewById(com.talroren.whiteboard_view_library.R.id.np_exit_btn).performClick();
        waitFor("the end at Bob's", () -> peerEvents.contains("end OK"));
        waitFor("Ann's board closed", () -> activity.outgoingPopup.notepadFrame.getVisibility() == View.GONE);
        // After the end, the meeting id is an empty string, not null.
        assertEquals("", MeetingConstant.meetingId);
        assertFalse(LinphoneDrawer.drawingEnabled);
        // The board closes but the call and its popup stay up.
        assertTrue(activity.outgoingPopup.isPopupShown());
        assertEquals(LinphoneCall.State.StreamsRunning, LinphoneManager.getLc().getCurrentCall().getState());
    }

    @Test
    public void aDroppedConnectionReconnectsAndRejoinsTheMeeting() throws Exception {
        NotepadFragment notepad = callAndOpenWhiteboard();
        BlackBoardView board = notepad.getNotePadView();
        WhiteboardSocket before = LinphoneDrawer.socket;
        String meeting = MeetingConstant.meetingId;
        // Bob's connection drops: the relay tells Ann's app, which reconnects and rejoins
        peer.close();
        // Waits for a different socket object that has joined the meeting, and for the popup's
        // dropped flag to be cleared.
        waitFor("Ann's new connection", () -> LinphoneDrawer.socket != before && LinphoneDrawer.socket != null
                && LinphoneDrawer.socket.joined && !activity.outgoingPopup.socketDropped);
        assertEquals(meeting, MeetingConstant.meetingId);
        assertSame(notepad, OutgoingPopup.notepadFragment);
        // The same fragment is kept, but its socket reference now points to the new connection.
        assertSame(LinphoneDrawer.socket, notepad.whiteboardSocket);
        assertEquals(View.VISIBLE, activity.outgoingPopup.notepadFrame.getVisibility());

        // Bob's app reconnects and rejoins too; the board is shared again both ways
        String password = peerPassword;
        peer = connectPeer();
        peerMeeting = meeting;
        peer.joinMeeting(meeting, password);
        waitFor("Bob back in the meeting", () -> peerEvents.contains("join OK"));
        stroke(board);
        // This test's stroke list was empty until now, so one entry means Ann's stroke reached the
        // new connection.
        waitFor("Ann's stroke at Bob's", () -> peerStrokes.size() == 1);
        peerStroke("bob-4");
        waitFor("Bob's stroke on Ann's board", () -> hasLayer(board, "bob-4"));
        assertNotSame(before, notepad.whiteboardSocket);
    }
}
