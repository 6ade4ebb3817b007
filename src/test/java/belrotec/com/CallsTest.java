/*
 * Drives the app's call features under Robolectric, checking the call core's state, the call
 * popups, the stored call logs and the history screens. Before each test, setUp builds the SIP
 * service, saves account 1001 and its user record, opens LinphoneActivity and sets the contacts to
 * exactly Bob (1002) and Carol (1003). The far end is steered through the LinphoneCoreImpl that
 * LinphoneManager.getLc() returns, which can inject incoming calls and hang them up. Between steps
 * the main looper is advanced by fixed amounts of virtual time. The group-call test also starts
 * local REST and XMPP servers, signs in from the launcher and trades groupcall notifications with
 * two other XMPP clients.
 */
package belrotec.com;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPTCPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreImpl;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import belrotec.com.app.App;
import belrotec.com.databases.common.CallLog;
import belrotec.com.databases.common.UserInformation;
import belrotec.com.models.ExtendedContact;
import belrotec.com.utils.AccountRoles;
import belrotec.com.utils.CallingConstants;
import belrotec.com.utils.Constants;
import belrotec.com.utils.MessageUtils;
import belrotec.com.utils.SessionChecking;
import com.google.gson.JsonObject;
import localservers.LocalServers;
import localservers.Prosody;
import localservers.RestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Calls and their history (J15-J19), through the screens of the main shell, with the SIP service and
 * the Linphone stand-in's far end: Bob (1002) answers, rings in, or hangs up.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CallsTest {
    /**
     * Created in setUp and destroyed in tearDown, after the activity has been taken down.
     */
    private ServiceController<LinphoneService> service;
    /**
     * The group-call test reassigns this to the activity it starts from the launcher, so tearDown
     * always destroys whichever activity is current.
     */
    private ActivityController<LinphoneActivity> main;
    private LinphoneActivity activity;
    /**
     * Added to both contact collections in setUp; the outgoing-call test opens its actions popup,
     * and its name "Bob Ray" becomes the stored alias.
     */
    private final ExtendedContact bob = contact("1002", "Bob Ray");

    @Before
    public void setUp() throws Exception {
        MainLooper.firstDecode();
        // These static fields would otherwise carry values from one test into the next; clearing
        // them gives the activity built below no user, no settings, no allowed functions and no
        // leftover popup call or notepad.
        LinphoneActivity.currentUser = null;
        LinphoneActivity.settingInfo = null;
        AccountRoles.functionTypes.clear();
        OutgoingPopup.call = null;
        OutgoingPopup.notepadFragment = null;
        // Created but not started; the account builder that follows reaches its core through
        // LinphoneManager.getLc().
        service = Robolectric.buildService(LinphoneService.class).create();
        new LinphonePreferences.AccountBuilder(LinphoneManager.getLc()).setUsername("1001").setDomain("service.example")
                .setPassword("pw").setProxy("service.example").saveNewAccount();
        // The stored user has the same id and SIP username as the account, so the activity built
        // next finds a matching record for 1001.
        UserInformation user = new UserInformation();
        user.setUserId("1001");
        user.setSipUsername("1001");
        user.setFirstName("Ann");
        user.setLastName("Lee");
        App.getBelrotecDatabaseManager().saveUserInformation(user);
        // setup() takes the activity through create, start and resume; the 1100 ms idle then runs
        // the startup work it posted to the main looper.
        main = Robolectric.buildActivity(LinphoneActivity.class, new Intent()).setup();
        activity = main.get();
        idle(1100);
        // Startup may load contacts of its own, so both collections are cleared only after it and
        // refilled with the same two objects; history rows and calls resolve names from these.
        App.getContacts().clear();
        App.getContactList().clear();
        for (ExtendedContact c : new ExtendedContact[] {bob, contact("1003", "Carol Day")}) {
            App.getContacts().add(c);
            App.getContactList().add(c);
        }
    }

    @After
    public void tearDown() {
        // Ends any call a test left open, as the detail's call-back does, and gives the end 100 ms
        // to reach the popups before the activity goes through pause, stop and destroy.
        LinphoneManager.getLc().terminateAllCalls();
        idle(100);
        main.pause().stop().destroy();
        service.destroy();
    }

    /**
     * The name must hold a space, because split(" ")[1] becomes the last name: "Bob Ray" gives
     * first name "Bob" and last name "Ray", while a single word would throw
     * ArrayIndexOutOfBoundsException.
     */
    private static ExtendedContact contact(String number, String name) {
        ExtendedContact c = new ExtendedContact(number, name, name.split(" ")[0], name.split(" ")[1], "", true, true);
        c.getNumerosOrAddresses().add(number);
        return c;
    }

    /**
     * Moves the paused main looper's clock forward by ms and runs every task due by then; no real
     * time passes, which is why the duration check has to sleep instead.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * The cast gives access to injectIncomingCall and remoteTerminate; it throws
     * ClassCastException if the core is of another type.
     */
    private static LinphoneCoreImpl farEnd() {
        return (LinphoneCoreImpl) LinphoneManager.getLc();
    }

    /**
     * Read afresh on every call; the tests treat get(0) as the newest log, as in the decline
     * check, where the second, declined call is expected at index 0.
     */
    private static List<CallLog> logs() {
        return App.getBelrotecDatabaseManager().getCallLogs();
    }

    /**
     * The 300 ms idle lets the fragment transaction from the tab click commit before
     * secondaryContainer is read; the cast fails if another fragment is shown there.
     */
    private HistoryFragment openHistory() {
        activity.historyTab.performClick();
        idle(300);
        HistoryFragment history = (HistoryFragment) activity.getSupportFragmentManager().findFragmentById(R.id.secondaryContainer);
        assertTrue(activity.historyTab.isSelected());
        return history;
    }

    /** Phones list the cover and the All/Missed header in rows 0 and 1, then one row per group of calls. */
    private static View row(HistoryFragment history, int position) {
        // A null convertView makes the adapter inflate a new row each time; the row is not
        // attached to the list, yet clicks on its children still run the listeners the adapter
        // set.
        return history.historyList.getAdapter().getView(position, null, history.historyList);
    }

    private static String name(HistoryFragment history, int position) {
        return ((TextView) row(history, position).findViewById(R.id.contactName)).getText().toString();
    }

    /**
     * Searches depth first for a TextView whose text equals the given text exactly; a partial
     * match does not count.
     */
    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void callToAContactRingsConnectsAndIsListedWithItsDuration() throws Exception {
        // The popup is built and shown directly for Bob, and its call button places the call.
        ContactActionsPopup actions = new ContactActionsPopup(activity, false);
        actions.setContact(bob);
        actions.show();
        actions.callButton.performClick();
        LinphoneCore lc = LinphoneManager.getLc();
        // Polls at most ten times, 10 ms of virtual time each, until the call rings; the assertion
        // after the loop catches a call that never got there. getCurrentCall() must be non-null by
        // then or the loop throws NullPointerException.
        for (int i = 0; i < 10 && lc.getCurrentCall().getState() != LinphoneCall.State.OutgoingRinging; i++) {
            idle(10);
        }
        assertEquals(LinphoneCall.State.OutgoingRinging, lc.getCurrentCall().getState());
        assertEquals("1002", lc.getCurrentCall().getRemoteAddress().getUserName());
        // While the call only rings, the popup is shown but mute stays disabled; mute becomes
        // enabled once the streams run, 100 ms later.
        OutgoingPopup popup = activity.outgoingPopup;
        assertTrue(popup.isPopupShown());
        assertTrue(popup.contentDialog.isShowing());
        assertFalse(popup.imgBtnMute.isEnabled());

        idle(100);
        assertEquals(LinphoneCall.State.StreamsRunning, lc.getCurrentCall().getState());
        assertEquals(View.VISIBLE, popup.timer.getVisibility());
        assertTrue(popup.imgBtnMute.isEnabled());

        // Mute switches the core's microphone and the button's selected state together, and a
        // second click undoes both. The speaker gets a single click, so it is still on when the
        // call ends.
        popup.imgBtnMute.performClick();
        assertTrue(lc.isMicMuted());
        assertTrue(popup.imgBtnMute.isSelected());
        popup.imgBtnMute.performClick();
        assertFalse(lc.isMicMuted());
        popup.imgBtnSpeaker.performClick();
        assertTrue(lc.isSpeakerEnabled());
        assertTrue(popup.imgBtnSpeaker.isSelected());

        Thread.sleep(2100); // the far end counts the duration in real time
        // Ending the call clears the core's current call, closes the dialog and sets
        // activity.outgoingPopup to null, so a later call has to read that field again.
        popup.imgBtnEnd.performClick();
        idle(100);
        assertNull(lc.getCurrentCall());
        assertFalse(popup.contentDialog.isShowing());
        assertNull(activity.outgoingPopup);

        // Exactly one log is expected: outgoing, successful, named after the contact, and at least
        // 2 seconds long, since the real 2.1 s sleep rounds down to 2.
        CallLog log = logs().get(0);
        assertEquals(1, logs().size());
        assertEquals(CallLog.Direction.outgoing.getValue(), log.getDirection().intValue());
        assertEquals(CallLog.CallStatus.success.getValue(), log.getStatus().intValue());
        assertEquals("Bob Ray", log.getAlias());
        assertTrue(log.getDuration() >= 2);

        HistoryFragment history = openHistory();
        // Three rows: the cover, the All/Missed header and one group holding Bob's call, which is
        // why Bob is at position 2.
        assertEquals(3, history.historyList.getAdapter().getCount());
        assertEquals("Bob Ray", name(history, 2));
        // The button with id removeButton on a row opens the call's detail in the same container;
        // it does not delete anything.
        row(history, 2).findViewById(R.id.removeButton).performClick();
        idle(300);
        HistoryDetailFragment detail = (HistoryDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.secondaryContainer);
        assertEquals("Bob Ray", detail.contactName.getText().toString());
        View call = detail.listLogView.getAdapter().getView(0, null, detail.listLogView);
        // The duration is shown as the number of seconds, a space and the seconds string; a
        // 2-second log reads "2 " followed by R.string.seconds.
        assertEquals(log.getDuration() + " " + activity.getString(R.string.seconds),
                ((TextView) call.findViewById(R.id.callDuration)).getText().toString());

        // The detail's dial button calls back.
        ViewGroup controls = detail.controls;
        // Dialling from the detail starts a new call to 1002 that is still up when the test ends,
        // and tearDown terminates it.
        controls.findViewById(R.id.iDial).performClick();
        idle(30);
        assertEquals("1002", lc.getCurrentCall().getRemoteAddress().getUserName());
    }

    @Test
    public void incomingCallIsAnsweredOrDeclined() {
        LinphoneCore lc = LinphoneManager.getLc();
        // 1002 rings in; after 30 ms the activity's incoming popup and its dialog are showing.
        farEnd().injectIncomingCall("sip:1002@service.example", false);
        idle(30);
        IncomingPopup incoming = activity.incomingPopup;
        assertTrue(incoming.isVisible());
        assertTrue(incoming.dialog.isShowing());
        assertEquals(LinphoneCall.State.IncomingReceived, lc.getCalls()[0].getState());

        // Answering closes the incoming dialog and reuses the in-call popup with outgoing false;
        // the call reaches StreamsRunning within 50 ms.
        incoming.answerButton.performClick();
        idle(50);
        assertFalse(incoming.dialog.isShowing());
        assertEquals(LinphoneCall.State.StreamsRunning, lc.getCurrentCall().getState());
        OutgoingPopup popup = activity.outgoingPopup;
        assertFalse(popup.outgoing);
        assertTrue(popup.isPopupShown());
        popup.imgBtnEnd.performClick();
        idle(100);
        // After the hang-up no call is left, and the newest log records a successful incoming
        // call.
        assertEquals(0, lc.getCallsNb());
        assertEquals(CallLog.CallStatus.success.getValue(), logs().get(0).getStatus().intValue());
        assertEquals(CallLog.Direction.incoming.getValue(), logs().get(0).getDirection().intValue());

        // A second call from 1002 is declined: two logs, the newest declined, and the history
        // badge stays hidden, so a declined call is not counted the way a missed one is in the
        // next test.
        farEnd().injectIncomingCall("sip:1002@service.example", false);
        idle(30);
        incoming = activity.incomingPopup;
        incoming.declineButton.performClick();
        idle(100);
        assertFalse(incoming.dialog.isShowing());
        assertEquals(0, lc.getCallsNb());
        assertEquals(2, logs().size());
        assertEquals(CallLog.CallStatus.declined.getValue(), logs().get(0).getStatus().intValue());
        assertEquals(View.GONE, activity.historyBadge.getVisibility());
    }

    @Test
    public void historyFiltersMissedCallsAndDeletesInEditMode() {
        // A stored earlier call: outgoing from 1001 to Bob, successful, 65 seconds long.
        App.getBelrotecDatabaseManager().insertCallLog("sip:1001@service.example", "sip:1002@service.example", "Bob Ray",
                CallLog.Direction.outgoing, CallLog.CallStatus.success, "2024-01-01 10:00:00", 1000L, 65);
        // Carol rings and the far end hangs up before anyone answers, which should leave no popup,
        // a missed log at index 0 and a visible history badge.
        LinphoneCall ringing = farEnd().injectIncomingCall("sip:1003@service.example", false);
        idle(30);
        farEnd().remoteTerminate(ringing);
        idle(100);
        assertFalse(activity.incomingPopup != null && activity.incomingPopup.isVisible());
        assertEquals(CallLog.CallStatus.missed.getValue(), logs().get(0).getStatus().intValue());
        assertEquals(View.VISIBLE, activity.historyBadge.getVisibility());

        HistoryFragment history = openHistory();
        // The adapter object is kept, so after each filter click its count already reflects the
        // new filter.
        ListAdapter rows = history.historyList.getAdapter();
        // Four rows: cover, header, Carol's missed call and Bob's stored call. Missed-only drops
        // Bob's group to three, with Carol at position 2, and All brings back four.
        assertEquals(4, rows.getCount());
        View header = row(history, 1);
        header.findViewById(R.id.missedCallsLayout).performClick();
        assertTrue(history.isMissedOnly());
        assertEquals(3, rows.getCount());
        assertEquals("Carol Day", name(history, 2));
        header.findViewById(R.id.allCallsLayout).performClick();
        assertEquals(4, rows.getCount());

        // The history menu item switches the list to edit mode, where each call row shows its
        // delete icon.
        shadowOf(activity).clickMenuItem(R.id.menu_item_history);
        assertTrue(history.isEditMode());
        assertEquals(View.VISIBLE, row(history, 2).findViewById(R.id.imgvDelete).getVisibility());
        // the phone's header row holds no calls: a tap on it deletes nothing
        history.historyList.performItemClick(header, 1, 1);
        assertEquals(2, logs().size());
        // The name is taken before the delete so the check afterwards can show that a different
        // group moved up to position 2. The click in edit mode deletes that group's log (2 to 1,
        // rows 4 to 3) and dials nobody.
        String deleted = name(history, 2);
        history.historyList.performItemClick(row(history, 2), 2, 2);
        assertEquals(1, logs().size());
        assertEquals(3, rows.getCount());
        assertFalse(deleted.equals(name(history, 2)));
        assertEquals(0, LinphoneManager.getLc().getCallsNb());
    }

    /** An XMPP client of the account, whose messages go to the inbox. */
    private static XMPPTCPConnection client(RestServer.Account account, BlockingQueue<Message> inbox) throws Exception {
        // The listener is registered before connect so no message arriving at login is lost, and
        // the type filter lets only Message packets reach the cast. Each client logs in with the
        // account's SIP number and password under the resource "test".
        XMPPTCPConnection c = new XMPPTCPConnection(new ConnectionConfiguration("127.0.0.1", Prosody.PORT, Prosody.DOMAIN));
        c.addPacketListener((Packet p) -> inbox.add((Message) p), new PacketTypeFilter(Message.class));
        c.connect();
        c.login(account.sipNumber, account.sipPassword, "test");
        return c;
    }

    /**
     * Waits up to 10 s for each message and throws it away unless its notiName is groupcall; the
     * wait restarts after every skipped message, so the total can exceed 10 s. A quiet 10 s ends
     * in AssertionError.
     */
    private static Message groupCallIn(BlockingQueue<Message> inbox) throws InterruptedException {
        for (Message m; (m = inbox.poll(10, TimeUnit.SECONDS)) != null; ) {
            if ("groupcall".equals(m.getField("notiName"))) {
                return m;
            }
        }
        throw new AssertionError("no groupcall notification");
    }

    /** Ann, from the launcher, with her friends Fay and Gus on their own XMPP clients: Fay's group call rings in through the gateway. */
    @Test
    public void onlyAPremiumAccountStartsAGroupCall() throws Exception {
        // The activity built in setUp goes first because this test opens its own through the
        // launcher; main is reassigned below, so tearDown destroys that one.
        main.pause().stop().destroy();
        LocalServers.start();
        // The nanosecond stamp makes the three e-mail addresses different on every run.
        long run = System.nanoTime();
        RestServer.Account ann = LocalServers.rest.createAccount("Ann", "Lee", "ann" + run + "@calls.example", "pw");
        RestServer.Account fay = LocalServers.rest.createAccount("Fay", "Ox", "fay" + run + "@calls.example", "pw");
        RestServer.Account gus = LocalServers.rest.createAccount("Gus", "Ox", "gus" + run + "@calls.example", "pw");
        // Fay and Gus become Ann's friends by phone number; the list is changed while holding the
        // REST server object's monitor.
        synchronized (LocalServers.rest) {
            for (RestServer.Account friend : new RestServer.Account[] {fay, gus}) {
                JsonObject f = new JsonObject();
                f.addProperty("phoneNumber", friend.sipNumber);
                ann.friends.add(f);
            }
        }
        // The stored user comes from Ann's account and avatar. The current user and both contact
        // collections are then set to null, so the launcher and the activity load them afresh for
        // Ann.
        UserInformation user = SignedInUser.of(ann);
        user.setPictureUrl(ann.avatarPath);
        App.getBelrotecDatabaseManager().saveUserInformation(user);
        LinphoneActivity.currentUser = null;
        App.contacts = null;
        App.contactList = null;
        LinphoneLauncherActivity launcher = Robolectric.buildActivity(LinphoneLauncherActivity.class).setup().get();
        idle(1100);
        // The main activity is built from the intent the launcher started, not from an empty
        // intent as in setUp.
        main = Robolectric.buildActivity(LinphoneActivity.class, shadowOf(launcher).getNextStartedActivity()).setup();
        activity = main.get();
        ServiceController<MessageServices> xmpp = Robolectric.buildService(MessageServices.class).create().startCommand(0, 1);
        BlockingQueue<Message> fayInbox = new LinkedBlockingQueue<Message>(), gusInbox = new LinkedBlockingQueue<Message>();
        XMPPTCPConnection fayClient = client(fay, fayInbox), gusClient = client(gus, gusInbox);
        try {
            // Continues only once the message service reports a login and Gus has arrived among
            // the contacts.
            MainLooper.waitFor("the friends and the chat login", () -> MessageServices.loggedIn && App.findContact(gus.sipNumber) != null);
            // The same string has to come back as CallingConstants.groupPicture, inside the log's
            // from address, and as the user name of the call placed later.
            String group = "*999*" + fay.sipNumber + "_5*" + ann.sipNumber + "*" + gus.sipNumber;
            MessageUtils.sendGroupCall(fayClient, ann.sipNumber + "@" + Prosody.DOMAIN, fay.sipNumber, "", "Fay Ox, Ann Lee, Gus Ox", group, "groupcall");
            MainLooper.waitFor("the groupcall notification", () -> group.equals(CallingConstants.groupPicture));
            // The call itself arrives from the gateway's SIP address only after the notification
            // has been processed; it is answered and ended.
            farEnd().injectIncomingCall(Constants.gatewaySipUri, false);
            MainLooper.waitFor("the incoming popup", () -> activity.incomingPopup != null && activity.incomingPopup.isVisible());
            activity.incomingPopup.answerButton.performClick();
            idle(50);
            activity.outgoingPopup.imgBtnEnd.performClick();
            idle(100);
            // one row, under the group's address, updated when the call ended
            assertEquals(1, logs().size());
            // The log is kept under the group's address, not under the gateway's.
            assertEquals("sip:" + group + "@service.example", logs().get(0).getFromAddress());
            assertEquals(CallLog.CallStatus.success.getValue(), logs().get(0).getStatus().intValue());
            HistoryFragment history = openHistory();
            assertEquals("Fay Ox, Ann Lee, Gus Ox", name(history, 2));

            // Before the premium change, a click on the group row places no call and opens a
            // dialog with the feature_unavailable text.
            history.historyList.performItemClick(row(history, 2), 2, 2);
            idle(50);
            assertEquals(0, LinphoneManager.getLc().getCallsNb());
            Dialog refused = ShadowDialog.getLatestDialog();
            assertTrue(refused.isShowing());
            assertTrue(showsText(refused.getWindow().getDecorView(), activity.getString(R.string.feature_unavailable)));
            refused.dismiss();

            // Test code only: the account becomes premium on the server; the app reads it again.
            LocalServers.rest.setPremium(ann.sipNumber, System.currentTimeMillis() + 86400000L);
            activity.setupSettingsDialog();
            MainLooper.waitFor("the premium settings", () -> AccountRoles.isFunctionAllowed(AccountRoles.FunctionType.CALL_GROUP));
            // The same click now calls the group. The shown name leaves Ann out ("Fay Ox, Ann Lee,
            // Gus Ox" becomes "Fay Ox, Gus Ox"), and both friends receive a groupcall notification
            // whose address is the group.
            history.historyList.performItemClick(row(history, 2), 2, 2);
            idle(50);
            LinphoneCall call = LinphoneManager.getLc().getCurrentCall();
            assertNotNull(call);
            assertEquals(group, call.getRemoteAddress().getUserName());
            assertTrue(CallingConstants.isGroup);
            assertEquals("Fay Ox, Gus Ox", CallingConstants.groupDisplayName);
            assertTrue(activity.outgoingPopup.isPopupShown());
            assertEquals(group, groupCallIn(fayInbox).getField("address"));
            assertEquals(group, groupCallIn(gusInbox).getField("address"));
        } finally {
            // Runs even when an assertion fails: the two clients disconnect, the message service
            // is destroyed and both SessionChecking timers are cancelled.
            fayClient.disconnect();
            gusClient.disconnect();
            xmpp.destroy();
            SessionChecking.tokenCheckTimer.cancel();
            SessionChecking.dailyCheckTimer.cancel();
        }
    }
}
