/*
 * Starts LinphoneService through a start command before each test, and registers a listener that
 * records every registration state in arrival order. Each test then checks the core's life cycle,
 * registration and network handling. Accounts are saved through AccountBuilder on the running
 * core. Then the main looper runs 200 ms so the registration callbacks arrive before the states
 * are read. The Config line replaces the app's own Application with the plain platform one.
 */
package belrotec.com;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.core.LinphoneCore.RegistrationState;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The SIP side of the start (J1) and of the account registration after sign-in (J8): LinphoneService
 * starts LinphoneManager and the core, an account saved through LinphonePreferences.AccountBuilder
 * registers, and the registration reaches the listeners on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LinphoneServiceTest {

    /**
     * States are appended in arrival order, so the last element is the most recent state.
     */
    private final List<RegistrationState> states = new ArrayList<RegistrationState>();
    private final LinphoneSimpleListener.LinphoneOnRegistrationStateChangedListener listener =
            new LinphoneSimpleListener.LinphoneOnRegistrationStateChangedListener() {
                @Override
                public void onRegistrationStateChanged(RegistrationState state) {
                    states.add(state);
                }
            };
    private ServiceController<LinphoneService> service;

    @Before
    public void setUp() {
        MainLooper.firstDecode();
        service = startService();
        // Removed again in tearDown, so a listener from one test cannot record into the list of
        // the next.
        LinphoneManager.addListener(listener);
    }

    @After
    public void tearDown() {
        LinphoneManager.removeListener(listener);
        service.destroy();
    }

    private static ServiceController<LinphoneService> startService() {
        // Sends onCreate, then onStartCommand with flags 0 and start id 1, carrying a MAIN action
        // intent.
        return Robolectric.buildService(LinphoneService.class, new Intent("android.intent.action.MAIN")).create().startCommand(0, 1);
    }

    private static void runLooper() {
        // Advances the main looper 200 ms so the registration callbacks posted to it are
        // delivered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static void saveAccount(String password) throws Exception {
        // The same account each time: user 1001 at the example domain, with the outbound proxy on.
        // A null password is passed through as it is.
        new LinphonePreferences.AccountBuilder(LinphoneManager.getLc())
                .setUsername("1001").setDomain("service.example").setPassword(password)
                .setProxy("service.example").setOutboundProxyEnabled(true).setAvpfRRInterval(5)
                .saveNewAccount();
    }

    @Test
    public void startedServiceIsReadyWithACore() {
        // Right after the start command the service reports ready, is the registered instance, and
        // has a core that sees the network as reachable.
        assertTrue(LinphoneService.isReady());
        assertEquals(service.get(), LinphoneService.instance());
        assertTrue(LinphoneManager.isInstantiated());
        assertNotNull(LinphoneManager.getLc());
        assertTrue(LinphoneManager.getLc().isNetworkReachable());
        // As the launcher does once the service is ready: the status notification opens that activity.
        LinphoneService.instance().setActivityToLaunch(Activity.class);
        NotificationManager notifications = (NotificationManager) service.get().getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is expected once the activity to launch has been set.
        assertEquals(1, shadowOf(notifications).size());

        // Destroying the service clears the ready flag, drops the core and removes the
        // notification.
        service.destroy();
        assertFalse(LinphoneService.isReady());
        assertNull(LinphoneManager.getCoreOrNull());
        assertEquals(0, shadowOf(notifications).size());
        // A fresh service is started so that tearDown has a live service to destroy.
        service = startService();
    }

    @Test
    public void savedAccountRegistersAndRegistersAgainAfterARestart() throws Exception {
        saveAccount("secret");
        runLooper();
        // Reading the last element throws if no state arrived at all, which also fails the test.
        assertEquals(RegistrationState.RegistrationOk, states.get(states.size() - 1));
        // The identity is built from the username and domain given to the builder.
        assertEquals("sip:1001@service.example", LinphoneManager.getLc().getDefaultProxyConfig().getIdentity());

        service.destroy();
        // Cleared so that only states from the restarted service are checked.
        states.clear();
        service = startService();
        runLooper();
        assertEquals(RegistrationState.RegistrationOk, states.get(states.size() - 1));
        // After the restart the saved account is loaded once, not duplicated.
        assertEquals(1, LinphoneManager.getLc().getProxyConfigList().length);
    }

    @Test
    public void accountWithoutPasswordFailsToRegister() throws Exception {
        saveAccount(null);
        runLooper();
        // Checks the whole history: a failure must appear and a success must never appear.
        assertTrue(states.contains(RegistrationState.RegistrationFailed));
        assertFalse(states.contains(RegistrationState.RegistrationOk));
    }

    @Test
    public void lostNetworkMakesTheCoreUnreachable() throws Exception {
        saveAccount("secret");
        runLooper();
        // Calls the receiver directly with a connectivity broadcast that says there is no
        // connectivity, instead of changing the network.
        new NetworkManager().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
        runLooper();
        assertFalse(LinphoneManager.getLc().isNetworkReachable());
        // After the loss the core is unreachable and the last registration state falls back to
        // None.
        assertEquals(RegistrationState.RegistrationNone, states.get(states.size() - 1));
    }
}
