/*
 * Drives sign-up, sign-in, password reset, mail resend, social sign-in and the forced logout end
 * to end under Robolectric, with LocalServers answering the app's requests. Each test starts the
 * Linphone service and the main activity, which opens SetupActivity for a result. setUp captures
 * that intent and builds the setup screen from it, and reachMainShell later feeds the result back
 * the same way. Helpers type into and click views inside the screen's popups, calling idle after
 * each action, while waitFor polls for conditions that depend on background requests. Server state
 * such as accounts and sent mails is read under the server's own lock.
 */
package belrotec.com.setup;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import belrotec.com.LinphoneActivity;
import belrotec.com.LinphoneLauncherActivity;
import belrotec.com.LinphoneManager;
import belrotec.com.LinphoneService;
import belrotec.com.MainLooper;
import belrotec.com.R;
import belrotec.com.utils.SessionChecking;
import belrotec.com.utils.Utils;
import localservers.LocalServers;
import localservers.RestServer;

import static belrotec.com.MainLooper.idle;
import static belrotec.com.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sign-up, sign-in, forgot password, resend mail (J3, J4, J7), the Facebook sign-in (J5), SIP
 * registration (J8) and the forced logout (J9), through the setup screen that the main shell
 * opens, against the local REST replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class SetupActivityTest {

    /**
     * Service destroyed in tearDown after the main activity has been torn down.
     */
    private ServiceController<LinphoneService> service;
    private ActivityController<LinphoneActivity> main;
    /**
     * The request the main activity started the setup screen with; kept so the same intent can
     * carry the result back.
     */
    private ShadowActivity.IntentForResult setupIntent;
    private SetupActivity setup;

    @BeforeClass
    public static void startServers() throws Exception {
        // Started once for the whole class, so tests share the servers and keep their data apart
        // by each using a different email.
        LocalServers.start();
    }

    @Before
    public void setUp() {
        MainLooper.firstDecode();
        // Cleared so every test starts signed out; tests that stay on the setup screen assert it
        // is still null.
        LinphoneActivity.currentUser = null;
        service = Robolectric.buildService(LinphoneService.class).create();
        main = Robolectric.buildActivity(LinphoneActivity.class).setup();
        idle();
        // With no signed-in user, the main shell has started the setup screen for a result; this
        // picks that request up.
        setupIntent = shadowOf(main.get()).getNextStartedActivityForResult();
        setup = Robolectric.buildActivity(SetupActivity.class, setupIntent.intent).setup().get();
        idle();
    }

    @After
    public void tearDown() {
        // The session timers are static fields, so they are cancelled here or they would go on
        // firing into the next test.
        SessionChecking.tokenCheckTimer.cancel();
        SessionChecking.dailyCheckTimer.cancel();
        main.pause().stop().destroy();
        service.destroy();
    }

    private static RestServer server() {
        return LocalServers.rest;
    }

    /**
     * Each recorded mail holds a kind and an address. Counting under the server's lock keeps the
     * count consistent with server threads that add mails.
     */
    private static int mails(String kind, String email) {
        int count = 0;
        synchronized (server()) {
            for (String[] mail : server().mails)
                if (mail[0].equals(kind) && mail[1].equals(email))
                    count++;
        }
        return count;
    }

    private static View in(PopupWindow popup, int id) {
        // Asserts the popup is open first, so a test never types into or clicks the views of a
        // hidden popup.
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(id);
    }

    private static void type(PopupWindow popup, int id, String text) {
        ((TextView) in(popup, id)).setText(text);
    }

    private static void click(PopupWindow popup, int id) {
        in(popup, id).performClick();
        // Runs the work the click posted to the main looper before the test goes on.
        idle();
    }

    /** Clicks the button after checking that it shows its word. */
    private static void click(View root, int id, String word) {
        TextView button = root.findViewById(id);
        assertEquals(word, button.getText().toString());
        button.performClick();
        idle();
    }

    private static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * Depth-first search of the view tree for any TextView whose text contains the given part, so
     * a dialog's message matches wherever its layout puts it.
     */
    private static boolean contains(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text))
            return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (contains(((ViewGroup) view).getChildAt(i), text))
                    return true;
        return false;
    }

    private static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is checked, and an absent or dismissed one counts as not showing.
        return dialog != null && dialog.isShowing() && contains(dialog.getWindow().getDecorView(), text);
    }

    private void signUp(String email, String password) {
        // The first check box opens the join popup; signIn uses the second, which opens the
        // sign-in popup.
        setup.checkBoxes.get(0).performClick();
        idle();
        type(setup.joinUsPopup, R.id.firstName, "Ann");
        type(setup.joinUsPopup, R.id.lastName, "Lee");
        type(setup.joinUsPopup, R.id.joinUsEmail, email);
        type(setup.joinUsPopup, R.id.joinUsPassword, password);
        type(setup.joinUsPopup, R.id.verified, password);
        click(setup.joinUsPopup, R.id.signUpWithEmail);
    }

    private void signIn(String email, String password) {
        setup.checkBoxes.get(1).performClick();
        idle();
        type(setup.signInPopup, R.id.signInEmail, email);
        type(setup.signInPopup, R.id.signInPassword, password);
        click(setup.signInPopup, R.id.signIn);
    }

    private static RestServer.Account account(String email, String password) throws Exception {
        // Creates the account directly on the server, without the sign-up screens, with the
        // password passed through Utils.encryptPassword.
        return server().createAccount("Bo", "Ng", email, Utils.encryptPassword(password));
    }

    /** The setup screen ends signed in; the main shell gets its result and the SIP account registers. */
    private void reachMainShell(String sipNumber) throws InterruptedException {
        waitFor("the setup screen to close", () -> setup.isFinishing());
        // Robolectric does not pass the setup screen's result to its caller on its own, so it is
        // delivered to the main activity by hand with the captured intent.
        assertEquals(Activity.RESULT_OK, shadowOf(setup).getResultCode());
        shadowOf(main.get()).receiveResult(setupIntent.intent, Activity.RESULT_OK, null);
        // Registration completes in the background, so it is polled; the proxy identity and the
        // current user must then both carry the account's SIP number.
        waitFor("the SIP registration", () -> LinphoneManager.getLc().getDefaultProxyConfig() != null
                && LinphoneManager.getLc().getDefaultProxyConfig().isRegistered());
        assertTrue(LinphoneManager.getLc().getDefaultProxyConfig().getIdentity().contains(sipNumber));
        assertEquals(sipNumber, LinphoneActivity.currentUser.getSipUsername());
        assertFalse(main.get().isFinishing());
    }

    @Test
    public void signUpThenSignInReachesTheMainShellWithSipRegistered() throws Exception {
        signUp("ann.lee@mail.example", "ann-secret");
        // The account exists on the server by the time the got-it popup is showing.
        waitFor("the got-it popup", () -> setup.gotItPopup != null && setup.gotItPopup.isShowing());
        RestServer.Account account = server().find("ann.lee@mail.example");
        assertNotNull(account);

        // "Got it", then "yes, the address is confirmed": the sign-in with the new account
        click(setup.gotItPopup, R.id.gotItBtn);
        click(setup.gotItProblemPopup, R.id.yesBtn);
        reachMainShell(account.sipNumber);
        // The push token reaches the server only after sign-in, so the test waits for it before
        // comparing it with the proxy config's contact parameters.
        waitFor("the push id on the server", () -> !account.pushToken.isEmpty());
        assertEquals("app-id=0;pn-type=google;pn-tok=" + account.pushToken,
                LinphoneManager.getLc().getDefaultProxyConfig().getContactUriParameters());
    }

    @Test
    public void wrongPasswordShowsTheErrorAndStaysOnTheSignIn() throws Exception {
        account("bo.ng@mail.example", "right-secret");
        signIn("bo.ng@mail.example", "wrong-secret");

        // A wrong password leaves the sign-in popup open behind an error dialog, with no current
        // user.
        waitFor("the error", () -> dialogShows("Wrong email or password"));
        assertTrue(setup.signInPopup.isShowing());
        assertFalse(setup.isFinishing());
        assertNull(LinphoneActivity.currentUser);
    }

    @Test
    public void signUpWithAnEmptyFieldIsRefused() throws Exception {
        setup.checkBoxes.get(0).performClick();
        idle();
        // The last name is left blank while every other field is filled in.
        type(setup.joinUsPopup, R.id.firstName, "Cy");
        type(setup.joinUsPopup, R.id.joinUsEmail, "cy@mail.example");
        type(setup.joinUsPopup, R.id.joinUsPassword, "cy-secret");
        type(setup.joinUsPopup, R.id.verified, "cy-secret");
        click(setup.joinUsPopup, R.id.signUpWithEmail);
        // Sleeps before idling, so a background sign-up request, had one been sent, would have
        // reached the server before the absence check.
        Thread.sleep(500);
        idle();

        assertNull(server().find("cy@mail.example"));
        assertTrue(setup.joinUsPopup.isShowing());
        assertTrue(setup.gotItPopup == null || !setup.gotItPopup.isShowing());
    }

    @Test
    public void forgotPasswordReachesTheServer() throws Exception {
        account("di@mail.example", "di-secret");
        setup.checkBoxes.get(1).performClick();
        idle();
        // Forgot opens its own popup over the sign-in one; sending the request returns to the
        // sign-in popup.
        click(setup.signInPopup, R.id.forgot);
        type(setup.forgotPasswordPopup, R.id.forgotEmail, "di@mail.example");
        click(setup.forgotPasswordPopup, R.id.forgotPasswordBtn);

        // Exactly one reset mail for the address shows that the request went out once.
        waitFor("the reset mail", () -> mails("reset", "di@mail.example") == 1);
        waitFor("the sign-in popup again", () -> !setup.forgotPasswordPopup.isShowing() && setup.signInPopup.isShowing());
    }

    @Test
    public void resendMailReachesTheServer() throws Exception {
        signUp("ed@mail.example", "ed-secret");
        waitFor("the got-it popup", () -> setup.gotItPopup != null && setup.gotItPopup.isShowing());
        // Sign-up itself may already have sent an activation mail, so the resend is checked as one
        // more than this count.
        int sent = mails("activation", "ed@mail.example");

        click(setup.gotItPopup, R.id.resendBtn);
        waitFor("the activation mail", () -> mails("activation", "ed@mail.example") == sent + 1);
    }

    @Test
    public void facebookSignInCreatesTheAccountAndReachesTheMainShell() throws Exception {
        // commit rather than apply, so the values are written before the next line runs.
        setup.getSharedPreferences("facebook.account", Context.MODE_PRIVATE).edit().putString("id", "fb-7")
                .putString("name", "Gil Fox").putString("email", "gil@mail.example").commit();
        View screen = setup.getWindow().getDecorView();
        click(screen, R.id.login_with_facebook_button, "Facebook");
        // Cancelling the confirmation dialog creates no account and keeps the setup screen open.
        click(dialog(), R.id.txv_btn_cancel, "Cancel");
        assertNull(server().find("gil@mail.example"));
        assertFalse(setup.isFinishing());

        click(screen, R.id.login_with_facebook_button, "Facebook");
        // Confirming creates an account for the stored email on the server and then goes on to the
        // main shell.
        click(dialog(), R.id.txv_btn_ok, "OK");
        waitFor("the account", () -> server().find("gil@mail.example") != null);
        reachMainShell(server().find("gil@mail.example").sipNumber);
    }

    @Test
    public void googleSignInWithNoAccountShowsTheGoogleError() throws Exception {
        // Google sign-in with no account to use ends in its error dialog, still signed out.
        click(setup.getWindow().getDecorView(), R.id.guest_user_login_button, "Google");
        waitFor("the error", () -> dialogShows("Google sign-in failed"));
        assertNull(LinphoneActivity.currentUser);
    }

    @Test
    public void invalidTokenEndsInTheForcedLogout() throws Exception {
        RestServer.Account account = account("fay@mail.example", "fay-secret");
        signIn("fay@mail.example", "fay-secret");
        reachMainShell(account.sipNumber);

        // while the token is the one this sign-in gave, a check passes and resets the count
        SessionChecking.failCount = 3;
        SessionChecking.runTokenCheck();
        // The check runs in the background, so the wait is for any change in the count.
        waitFor("a token check", () -> SessionChecking.failCount != 3);
        assertEquals(0, SessionChecking.failCount);

        // a sign-in elsewhere replaces the token the server knows for this account
        synchronized (server()) {
            account.token = "another-device";
        }
        // the daily check finds the token invalid and starts the polling; its ticks are run here
        // one after the other instead of every 15 s
        SessionChecking.checkSessionValidity();
        waitFor("the first failed check", () -> SessionChecking.failCount > 0);
        // The real timer is cancelled so that only the manual ticks below run.
        SessionChecking.tokenCheckTimer.cancel();
        // At most ten ticks. Each failed check changes the count, and the loop stops as soon as
        // the shell starts finishing.
        for (int tick = 0; tick < 10 && !main.get().isFinishing(); tick++) {
            int before = SessionChecking.failCount;
            SessionChecking.runTokenCheck();
            // before is captured ahead of the tick, so the wait ends on a new failure or on the
            // logout.
            waitFor("a token check", () -> SessionChecking.failCount != before || main.get().isFinishing());
        }

        // The forced logout finishes the shell, marks the session logged out and schedules an
        // alarm whose intent targets LinphoneLauncherActivity.
        assertTrue(main.get().isFinishing());
        assertTrue(SessionChecking.isLoggedOut());
        AlarmManager alarms = (AlarmManager) main.get().getSystemService(Context.ALARM_SERVICE);
        assertEquals(LinphoneLauncherActivity.class.getName(), shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation)
                .getSavedIntent().getComponent().getClassName());
    }
}
