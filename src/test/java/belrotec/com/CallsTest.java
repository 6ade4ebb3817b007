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

import belrotec.com.app.App;
import belrotec.com.databases.common.CallLog;
import belrotec.com.databases.common.UserInformation;
import belrotec.com.models.ExtendedContact;
import belrotec.com.models.SettingInfo;
import belrotec.com.utils.AccountRoles;
import belrotec.com.utils.CallingConstants;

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
    private static final String GROUP = "*999*1001_5*1002*1003";

    private ServiceController<LinphoneService> service;
    private ActivityController<LinphoneActivity> main;
    private LinphoneActivity activity;
    private final ExtendedContact bob = contact("1002", "Bob Ray");

    @Before
    public void setUp() throws Exception {
        MainLooper.firstDecode();
        LinphoneActivity.currentUser = null;
        LinphoneActivity.settingInfo = null;
        AccountRoles.functionTypes.clear();
        OutgoingPopup.call = null;
        OutgoingPopup.notepadFragment = null;
        service = Robolectric.buildService(LinphoneService.class).create();
        new LinphonePreferences.AccountBuilder(LinphoneManager.getLc()).setUsername("1001").setDomain("service.example")
                .setPassword("pw").setProxy("service.example").saveNewAccount();
        UserInformation user = new UserInformation();
        user.setUserId("1001");
        user.setSipUsername("1001");
        user.setFirstName("Ann");
        user.setLastName("Lee");
        App.getBelrotecDatabaseManager().saveUserInformation(user);
        main = Robolectric.buildActivity(LinphoneActivity.class, new Intent()).setup();
        activity = main.get();
        idle(1100);
        App.getContacts().clear();
        App.getContactList().clear();
        for (ExtendedContact c : new ExtendedContact[] {bob, contact("1003", "Carol Day")}) {
            App.getContacts().add(c);
            App.getContactList().add(c);
        }
    }

    @After
    public void tearDown() {
        LinphoneManager.getLc().terminateAllCalls();
        idle(100);
        main.pause().stop().destroy();
        service.destroy();
    }

    private static ExtendedContact contact(String number, String name) {
        ExtendedContact c = new ExtendedContact(number, name, name.split(" ")[0], name.split(" ")[1], "", true, true);
        c.getNumerosOrAddresses().add(number);
        return c;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static LinphoneCoreImpl farEnd() {
        return (LinphoneCoreImpl) LinphoneManager.getLc();
    }

    private static List<CallLog> logs() {
        return App.getBelrotecDatabaseManager().getCallLogs();
    }

    private HistoryFragment openHistory() {
        activity.historyTab.performClick();
        idle(300);
        HistoryFragment history = (HistoryFragment) activity.getSupportFragmentManager().findFragmentById(R.id.secondaryContainer);
        assertTrue(activity.historyTab.isSelected());
        return history;
    }

    /** Phones list the cover and the All/Missed header in rows 0 and 1, then one row per group of calls. */
    private static View row(HistoryFragment history, int position) {
        return history.historyList.getAdapter().getView(position, null, history.historyList);
    }

    private static String name(HistoryFragment history, int position) {
        return ((TextView) row(history, position).findViewById(R.id.contactName)).getText().toString();
    }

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
        ContactActionsPopup actions = new ContactActionsPopup(activity, false);
        actions.setContact(bob);
        actions.show();
        actions.callButton.performClick();
        LinphoneCore lc = LinphoneManager.getLc();
        for (int i = 0; i < 10 && lc.getCurrentCall().getState() != LinphoneCall.State.OutgoingRinging; i++) {
            idle(10);
        }
        assertEquals(LinphoneCall.State.OutgoingRinging, lc.getCurrentCall().getState());
        assertEquals("1002", lc.getCurrentCall().getRemoteAddress().getUserName());
        OutgoingPopup popup = activity.outgoingPopup;
        assertTrue(popup.isPopupShown());
        assertTrue(popup.contentDialog.isShowing());
        assertFalse(popup.imgBtnMute.isEnabled());

        idle(100);
        assertEquals(LinphoneCall.State.StreamsRunning, lc.getCurrentCall().getState());
        assertEquals(View.VISIBLE, popup.timer.getVisibility());
        assertTrue(popup.imgBtnMute.isEnabled());

        popup.imgBtnMute.performClick();
        assertTrue(lc.isMicMuted());
        assertTrue(popup.imgBtnMute.isSelected());
        popup.imgBtnMute.performClick();
        assertFalse(lc.isMicMuted());
        popup.imgBtnSpeaker.performClick();
        assertTrue(lc.isSpeakerEnabled());
        assertTrue(popup.imgBtnSpeaker.isSelected());

        Thread.sleep(2100); // the far end counts the duration in real time
        popup.imgBtnEnd.performClick();
        idle(100);
        assertNull(lc.getCurrentCall());
        assertFalse(popup.contentDialog.isShowing());
        assertNull(activity.outgoingPopup);

        CallLog log = logs().get(0);
        assertEquals(1, logs().size());
        assertEquals(CallLog.Direction.outgoing.getValue(), log.getDirection().intValue());
        assertEquals(CallLog.CallStatus.success.getValue(), log.getStatus().intValue());
        assertEquals("Bob Ray", log.getAlias());
        assertTrue(log.getDuration() >= 2);

        HistoryFragment history = openHistory();
        assertEquals(3, history.historyList.getAdapter().getCount());
        assertEquals("Bob Ray", name(history, 2));
        row(history, 2).findViewById(R.id.removeButton).performClick();
        idle(300);
        HistoryDetailFragment detail = (HistoryDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.secondaryContainer);
        assertEquals("Bob Ray", detail.contactName.getText().toString());
        View call = detail.listLogView.getAdapter().getView(0, null, detail.listLogView);
        assertEquals(log.getDuration() + " " + activity.getString(R.string.seconds),
                ((TextView) call.findViewById(R.id.callDuration)).getText().toString());

        // The detail's dial button calls back.
        ViewGroup controls = detail.controls;
        controls.findViewById(R.id.iDial).performClick();
        idle(30);
        assertEquals("1002", lc.getCurrentCall().getRemoteAddress().getUserName());
    }

    @Test
    public void incomingCallIsAnsweredOrDeclined() {
        LinphoneCore lc = LinphoneManager.getLc();
        farEnd().injectIncomingCall("sip:1002@service.example", false);
        idle(30);
        IncomingPopup incoming = activity.incomingPopup;
        assertTrue(incoming.isVisible());
        assertTrue(incoming.dialog.isShowing());
        assertEquals(LinphoneCall.State.IncomingReceived, lc.getCalls()[0].getState());

        incoming.answerButton.performClick();
        idle(50);
        assertFalse(incoming.dialog.isShowing());
        assertEquals(LinphoneCall.State.StreamsRunning, lc.getCurrentCall().getState());
        OutgoingPopup popup = activity.outgoingPopup;
        assertFalse(popup.outgoing);
        assertTrue(popup.isPopupShown());
        popup.imgBtnEnd.performClick();
        idle(100);
        assertEquals(0, lc.getCallsNb());
        assertEquals(CallLog.CallStatus.success.getValue(), logs().get(0).getStatus().intValue());
        assertEquals(CallLog.Direction.incoming.getValue(), logs().get(0).getDirection().intValue());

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
        App.getBelrotecDatabaseManager().insertCallLog("sip:1001@service.example", "sip:1002@service.example", "Bob Ray",
                CallLog.Direction.outgoing, CallLog.CallStatus.success, "2024-01-01 10:00:00", 1000L, 65);
        LinphoneCall ringing = farEnd().injectIncomingCall("sip:1003@service.example", false);
        idle(30);
        farEnd().remoteTerminate(ringing);
        idle(100);
        assertFalse(activity.incomingPopup != null && activity.incomingPopup.isVisible());
        assertEquals(CallLog.CallStatus.missed.getValue(), logs().get(0).getStatus().intValue());
        assertEquals(View.VISIBLE, activity.historyBadge.getVisibility());

        HistoryFragment history = openHistory();
        ListAdapter rows = history.historyList.getAdapter();
        assertEquals(4, rows.getCount());
        View header = row(history, 1);
        header.findViewById(R.id.missedCallsLayout).performClick();
        assertTrue(history.isMissedOnly());
        assertEquals(3, rows.getCount());
        assertEquals("Carol Day", name(history, 2));
        header.findViewById(R.id.allCallsLayout).performClick();
        assertEquals(4, rows.getCount());

        shadowOf(activity).clickMenuItem(R.id.menu_item_history);
        assertTrue(history.isEditMode());
        assertEquals(View.VISIBLE, row(history, 2).findViewById(R.id.imgvDelete).getVisibility());
        String deleted = name(history, 2);
        history.historyList.performItemClick(row(history, 2), 2, 2);
        assertEquals(1, logs().size());
        assertEquals(3, rows.getCount());
        assertFalse(deleted.equals(name(history, 2)));
        assertEquals(0, LinphoneManager.getLc().getCallsNb());
    }

    @Test
    public void onlyAPremiumAccountStartsAGroupCall() {
        App.getBelrotecDatabaseManager().insertCallLog("sip:1001@service.example", "sip:" + GROUP + "@service.example", "Team",
                CallLog.Direction.outgoing, CallLog.CallStatus.success, "2024-01-01 10:00:00", 1000L, 30);
        HistoryFragment history = openHistory();
        assertEquals("Team", name(history, 2));

        history.historyList.performItemClick(row(history, 2), 2, 2);
        idle(50);
        assertEquals(0, LinphoneManager.getLc().getCallsNb());
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(refused.isShowing());
        assertTrue(showsText(refused.getWindow().getDecorView(), activity.getString(R.string.feature_unavailable)));
        refused.dismiss();

        // Test code only: the account's settings grant group calls, as a premium account's do.
        SettingInfo premium = new SettingInfo();
        premium.setGroupCallPermission(1);
        LinphoneActivity.settingInfo = premium;
        AccountRoles.initFunctionTypes();
        history.historyList.performItemClick(row(history, 2), 2, 2);
        idle(50);
        LinphoneCall call = LinphoneManager.getLc().getCurrentCall();
        assertNotNull(call);
        assertEquals(GROUP, call.getRemoteAddress().getUserName());
        assertTrue(CallingConstants.isGroup);
        assertEquals(GROUP, CallingConstants.groupMembers);
        assertEquals("Bob Ray, Carol Day", CallingConstants.groupDisplayName);
        assertTrue(activity.outgoingPopup.isPopupShown());
    }
}
