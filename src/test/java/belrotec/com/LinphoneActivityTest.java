/*
 * Drives LinphoneActivity through Robolectric with a LinphoneService already created. It checks
 * where the start leads with and without a user stored in the app database, what each bottom tab
 * shows, and what a long press on the extra tab opens. Each test builds the activity with setup(),
 * then lets the main looper run 1.1 s so the work the activity posted takes effect. tearDown takes
 * the activity down before the service.
 */
package belrotec.com;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.talroren.fragments.NotepadFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import belrotec.com.app.App;
import belrotec.com.databases.common.UserInformation;
import belrotec.com.dialog.settings.SettingsDialogPopup;
import belrotec.com.setup.SetupActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start (J1) up to the main shell or the sign-in, the shell's tabs (J10) and About (J31), with the
 * app's own Application and the SIP service running as the launcher leaves them.
 */
@RunWith(RobolectricTestRunner.class)
public class LinphoneActivityTest {

    /**
     * Created fresh in setUp for each test and destroyed last in tearDown.
     */
    private ServiceController<LinphoneService> service;
    /**
     * Set by startMain and taken through pause, stop and destroy in tearDown.
     */
    private ActivityController<LinphoneActivity> main;

    @Before
    public void setUp() {
        MainLooper.firstDecode();
        // currentUser is static, so it is cleared to keep a user from an earlier test out of the
        // next one.
        LinphoneActivity.currentUser = null;
        // Only onCreate runs; no start command is sent to this service.
        service = Robolectric.buildService(LinphoneService.class).create();
    }

    @After
    public void tearDown() {
        if (main != null) {
            // The activity is destroyed while the service still exists, the reverse of the order
            // in which they were created.
            main.pause().stop().destroy();
        }
        service.destroy();
    }

    private static void idle() {
        // Advances the main looper's clock by 1100 ms and runs every task due by then, including
        // delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /**
     * With this user in the app database, LinphoneActivity treats the device as signed in and
     * skips the sign-in screen; the id 1001 is checked again after the start.
     */
    private static void storeSignedInUser() {
        UserInformation user = new UserInformation();
        user.setUserId("1001");
        user.setFirstName("Ann");
        user.setLastName("Lee");
        user.setEmail("ann@main.example");
        App.getBelrotecDatabaseManager().saveUserInformation(user);
    }

    private LinphoneActivity startMain(Intent intent) {
        // setup() runs create, start, postCreate, resume and visible in turn, so the activity is
        // fully shown before the looper runs.
        main = Robolectric.buildActivity(LinphoneActivity.class, intent).setup();
        idle();
        return main.get();
    }

    /**
     * Returns whatever fragment currently fills that container, or null when the container is
     * empty.
     */
    private static Fragment shownIn(LinphoneActivity activity, int containerId) {
        return activity.getSupportFragmentManager().findFragmentById(containerId);
    }

    @Test
    public void startWithNobodySignedInReachesTheSignIn() {
        // The launcher is built with no user stored, so it has to choose the path for someone who
        // has not signed in.
        LinphoneLauncherActivity launcher = Robolectric.buildActivity(LinphoneLauncherActivity.class).setup().get();
        idle();
        // The launcher starts LinphoneActivity and finishes itself instead of opening the sign-in
        // directly.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(LinphoneActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        // The intent the launcher started is replayed, so the activity starts exactly as the
        // launcher asked.
        LinphoneActivity activity = startMain(next);
        assertSame(activity, LinphoneActivity.getInstance());
        // With no user, the activity opens SetupActivity for a result under the FIRST_LOGIN
        // request code and leaves currentUser null.
        ShadowActivity.IntentForResult setup = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SetupActivity.class.getName(), setup.intent.getComponent().getClassName());
        assertEquals(LinphoneActivity.FIRST_LOGIN, setup.requestCode);
        assertNull(LinphoneActivity.currentUser);
    }

    @Test
    public void storedSignedInUserGetsTheMainShellOnContacts() {
        storeSignedInUser();
        LinphoneActivity activity = startMain(new Intent());
        // Null here means nothing was started for a result, so no sign-in was asked for.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals("1001", LinphoneActivity.currentUser.getUserId());
        assertEquals(View.VISIBLE, activity.chatPanel.getVisibility());
        assertTrue(activity.contactsTab.isSelected());
        assertTrue(shownIn(activity, R.id.secondaryContainer) instanceof ContactsFragment);
    }

    @Test
    public void eachTabShowsItsScreen() {
        storeSignedInUser();
        LinphoneActivity activity = startMain(new Intent());

        // Each click is followed by idle so that the fragment transaction the tab posts is
        // committed before the container is inspected.
        activity.historyTab.performClick();
        idle();
        assertTrue(shownIn(activity, R.id.secondaryContainer) instanceof HistoryFragment);
        assertTrue(activity.historyTab.isSelected());

        activity.chatTab.performClick();
        idle();
        assertTrue(shownIn(activity, R.id.secondaryContainer) instanceof ChatListFragment);
        assertTrue(activity.chatTab.isSelected());

        activity.contactsTab.performClick();
        idle();
        assertTrue(shownIn(activity, R.id.secondaryContainer) instanceof ContactsFragment);
        assertTrue(activity.contactsTab.isSelected());

        // The extra tab opens the settings popup instead of replacing the secondary container, yet
        // it still becomes the selected tab.
        activity.extraTab.performClick();
        idle();
        assertTrue(SettingsDialogPopup.isShowing());
        assertTrue(activity.extraTab.isSelected());

        // The settings tab puts the notepad into notepadLayout, not into the secondary container.
        activity.settingsTab.performClick();
        idle();
        assertTrue(shownIn(activity, R.id.notepadLayout) instanceof NotepadFragment);
        assertTrue(activity.isNotepadShowing());
        assertTrue(activity.settingsTab.isSelected());
    }

    @Test
    public void aboutShowsTheVersion() {
        storeSignedInUser();
        LinphoneActivity activity = startMain(new Intent());

        // A long press, unlike a click on the same tab, shows AboutFragment in the secondary
        // container.
        activity.extraTab.performLongClick();
        idle();
        Fragment about = shownIn(activity, R.id.secondaryContainer);
        assertTrue(about instanceof AboutFragment);
        // The texts are read from the fragment's own view after idle, once its layout is filled.
        TextView version = (TextView) about.getView().findViewById(R.id.aboutText);
        assertEquals("Version 1.0", version.getText().toString());
        assertEquals("Quit", ((TextView) about.getView().findViewById(R.id.issue)).getText().toString());
        assertTrue(activity.extraTab.isSelected());
    }
}
