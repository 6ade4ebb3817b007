/*
 * Drives the app under Robolectric against local servers and checks four background paths: the
 * push id reaching the server after an email sign-in, re-registration when connectivity returns, a
 * SIP call paused and new calls refused while a phone call is active, and the keep-alive alarm
 * refreshing registration. Each test gets its own created LinphoneService. saveAccount registers a
 * SIP account first where a test needs one. broadcast sends an intent through the application and
 * then runs the main looper, so the manifest's receivers act before the assertions. tearDown stops
 * static timers, the activity if one was built, and the service.
 */
package belrotec.com;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore.RegistrationState;
import org.linphone.core.LinphoneCoreImpl;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import belrotec.com.common.CustomSharedPreferences;
import belrotec.com.setup.SetupActivity;
import belrotec.com.utils.SessionChecking;
import belrotec.com.utils.Utils;
import localservers.LocalServers;
import localservers.RestServer;

import static belrotec.com.MainLooper.idle;
import static belrotec.com.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push registration after sign-in (J33) and the background receivers (J35), through the app: the
 * manifest's receivers get the broadcasts, the keep-alive alarm comes from LinphoneService.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

    /**
     * JUnit makes a new instance for each test, so every test starts with a freshly created
     * service.
     */
    private final ServiceController<LinphoneService> service = Robolectric.buildService(LinphoneService.class).create();
    private ActivityController<LinphoneActivity> main;

    /**
     * The servers start once and are shared by every test in the class.
     */
    @BeforeClass
    public static void startServers() throws Exception {
        LocalServers.start();
    }

    @Before
    public void setUp() {
        // Decodes a file on the main thread before the app decodes any image.
        MainLooper.firstDecode();
    }

    @After
    public void tearDown() {
        // These timers are static, so they are cancelled here so that they do not outlive the
        // test.
        SessionChecking.tokenCheckTimer.cancel();
        SessionChecking.dailyCheckTimer.cancel();
        // Only the sign-in test builds an activity; in the other tests main stays null.
        if (main != null)
            main.pause().stop().destroy();
        service.destroy();
    }

    private static void broadcast(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Receivers run on the main looper, so without this idle the broadcast would not have
        // taken effect when the caller asserts.
        idle();
    }

    private static void saveAccount() throws Exception {
        new LinphonePreferences.AccountBuilder(LinphoneManager.getLc()).setUsername("1001").setDomain("service.example")
                .setPassword("pw").setProxy("service.example").saveNewAccount();
        idle();
        // Precondition for the tests that call this: the local SIP server accepts the account
        // within one idle.
        assertTrue(LinphoneManager.getLc().getDefaultProxyConfig().isRegistered());
    }

    private static void phoneState(String state) {
        broadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state));
    }

    @Test
    public void pushIdReachesTheServerAfterSignIn() throws Exception {
        RestServer.Account account = LocalServers.rest.createAccount("Gil", "Ho", "gil@mail.example", Utils.encryptPassword("gil-secret"));
        // With no current user, LinphoneActivity starts SetupActivity for a result. Robolectric
        // does not launch it, so the next lines take that intent and build the activity by hand.
        LinphoneActivity.currentUser = null;
        main = Robolectric.buildActivity(LinphoneActivity.class).setup();
        idle();
        Intent setupIntent = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        SetupActivity setup = Robolectric.buildActivity(SetupActivity.class, setupIntent).setup().get();
        idle();
        // This click is what shows signInPopup, whose email and password fields are filled next.
        setup.findViewById(R.id.second_checkbox).performClick();
        idle();
        ((TextView) setup.signInPopup.getContentView().findViewById(R.id.signInEmail)).setText("gil@mail.example");
        ((TextView) setup.signInPopup.getContentView().findViewById(R.id.signInPassword)).setText("gil-secret");
        setup.signInPopup.getContentView().findViewById(R.id.signIn).performClick();

        // Sign-in and the push upload go over the network off the main thread, so this polls the
        // looper for up to 20 s until the app marks the id as sent.
        waitFor("the push id to be marked sent", () -> CustomSharedPreferences.getBoolean("is_sent_device_id", false));
        // The GCM stub derives the id from the sender ids, package and stored install id, so
        // registering again returns the same id the app sent.
        String id = GoogleCloudMessaging.getInstance(main.get()).register("YOUR_GCM_SENDER_ID");
        // The REST server writes pushToken on its own thread, so it is read under the server's
        // lock.
        synchronized (LocalServers.rest) {
            assertEquals(id, account.pushToken);
        }
        // what configureAccount puts in the SIP contact parameters
        assertEquals(id, LinphonePreferences.instance().getPushNotificationRegistrationId());
    }

    @Test
    public void connectivityBackRegistersAgain() throws Exception {
        saveAccount();
        // With EXTRA_NO_CONNECTIVITY set to true, the core treats the network as gone and drops
        // the registration to RegistrationNone.
        broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
        assertEquals(RegistrationState.RegistrationNone, LinphoneManager.getLc().getDefaultProxyConfig().getState());

        // The same action without the extra means the network is back. The extra idle gives the
        // re-registration time to finish.
        broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertTrue(LinphoneManager.getLc().isNetworkReachable());
        assertTrue(LinphoneManager.getLc().getDefaultProxyConfig().isRegistered());
    }

    @Test
    public void phoneCallPausesTheSipCallAndKeepsIncomingCallsOutUntilIdle() throws Exception {
        saveAccount();
        LinphoneCoreImpl lc = (LinphoneCoreImpl) LinphoneManager.getLc();
        LinphoneCall call = lc.injectIncomingCall("1002", false);
        idle();
        lc.acceptCall(call);
        idle();
        assertEquals(LinphoneCall.State.StreamsRunning, call.getState());

        // A ringing GSM call must pause the running SIP call.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        idle();
        assertEquals(LinphoneCall.State.Paused, call.getState());
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK);
        // While the phone is off-hook, a new SIP call is refused and ends as CallReleased.
        LinphoneCall refused = lc.injectIncomingCall("1003", false);
        idle();
        assertEquals(LinphoneCall.State.CallReleased, refused.getState());

        phoneState(TelephonyManager.EXTRA_STATE_IDLE);
        // Once the phone state is IDLE, the same caller gets through. terminateAllCalls then ends
        // the call so that it does not carry over.
        LinphoneCall let = lc.injectIncomingCall("1003", false);
        idle();
        assertEquals(LinphoneCall.State.IncomingReceived, let.getState());
        lc.terminateAllCalls();
        idle();
    }

    @Test
    public void keepAliveAlarmRefreshesTheRegistration() throws Exception {
        saveAccount();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) service.get().getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The service schedules a repeating alarm aimed at KeepAliveHandler every 600000 ms, which
        // is 10 minutes.
        assertEquals(KeepAliveHandler.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertEquals(600000, alarm.interval);
        List<RegistrationState> states = new ArrayList<>();
        // Casting to the single-method listener type lets states::add record each registration
        // state in order.
        LinphoneSimpleListener listener = (LinphoneSimpleListener.LinphoneOnRegistrationStateChangedListener) states::add;
        LinphoneManager.addListener(listener);

        // Sending the PendingIntent by hand stands in for the alarm going off. Exactly one
        // Progress then one Ok is expected.
        alarm.operation.send();
        idle();
        LinphoneManager.removeListener(listener);
        assertEquals(Arrays.asList(RegistrationState.RegistrationProgress, RegistrationState.RegistrationOk), states);

        // Destroying the service must cancel the alarm it scheduled.
        service.destroy();
        assertFalse(alarms.getScheduledAlarms().contains(alarm));
    }
}
