/*
 * Robolectric tests that drive the contact screens against in-process servers and check both what
 * the screens show and the friend lists held by the server. The servers start once for the class.
 * Each test clears the app's static state, creates the service and makes fresh accounts. It then
 * signs one account in through stored user information and the launcher, and works the "More
 * friends" dialog pages and the contact detail screen. Server replies arrive asynchronously, so
 * the tests poll conditions with waitFor instead of asserting at once. Server-side account state
 * is read under the lock of the shared REST server. tearDown cancels the session timers, then
 * destroys the activity and finally the service.
 */
package belrotec.com;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import belrotec.com.app.App;
import belrotec.com.databases.common.UserInformation;
import belrotec.com.dialog.MainDialog;
import belrotec.com.models.ExtendedContact;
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
 * Contacts (J11-J13) against the local REST replacement: a signed-in user finds another account
 * nearby and by name in "More friends", adds it, sees it in the list, opens it, renames it and
 * deletes it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContactsTest {

    private static int accounts;
    private ServiceController<LinphoneService> service;
    /**
     * Set only by start, so it stays null when a test fails before the app is launched; tearDown
     * checks for that.
     */
    private ActivityController<LinphoneActivity> main;

    @BeforeClass
    public static void startServers() throws Exception {
        // The servers live for the whole class, so accounts from earlier tests remain on them;
        // unique emails and per-test last names keep searches from matching them.
        LocalServers.start();
    }

    @Before
    public void setUp() {
        MainLooper.firstDecode();
        // These statics outlive a single test in the same JVM, so they are cleared so that one
        // test's user and contacts don't leak into the next.
        LinphoneActivity.currentUser = null;
        App.contacts = null;
        App.contactList = null;
        service = Robolectric.buildService(LinphoneService.class).create();
    }

    @After
    public void tearDown() {
        // The session timers are static; cancelling them keeps their tasks from running into the
        // following test.
        SessionChecking.tokenCheckTimer.cancel();
        SessionChecking.dailyCheckTimer.cancel();
        // The finally makes sure the service is destroyed even if tearing down the activity
        // throws.
        try {
            if (main != null) {
                main.pause().stop().destroy();
            }
        } finally {
            service.destroy();
        }
    }

    private static RestServer.Account account(String firstname, String lastname) throws Exception {
        String email = firstname.toLowerCase() + (++accounts) + "@contacts.example";
        return LocalServers.rest.createAccount(firstname, lastname, email, Utils.encryptPassword("secret"));
    }

    private static boolean isFriend(RestServer.Account of, RestServer.Account friend) {
        // The server's threads change account state, so reads synchronize on the same object that
        // the tests lock when writing a location.
        synchronized (LocalServers.rest) {
            // A friend entry matches when its "phoneNumber" field equals the other account's SIP
            // number.
            return of.friends.stream().anyMatch(f -> f.get("phoneNumber").getAsString().equals(friend.sipNumber));
        }
    }

    /** The app started by its launcher, with this account signed in (stored by an earlier sign-in). */
    private LinphoneActivity start(RestServer.Account account) {
        // The user is stored only when none exists yet, so a second start in the same test reuses
        // the same signed-in user and device id.
        if (App.getBelrotecDatabaseManager().getUserInformation() == null) {
            UserInformation user = SignedInUser.of(account);
            user.setDeviceId("contacts-test-device");
            App.getBelrotecDatabaseManager().saveUserInformation(user);
        }
        LinphoneLauncherActivity launcher = Robolectric.buildActivity(LinphoneLauncherActivity.class).setup().get();
        // Advances the main looper by 1100 ms so the launcher's delayed work runs and it starts
        // the next activity, which is read on the following line.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // The main activity is built from the intent the launcher actually started, so it receives
        // the same extras.
        main = Robolectric.buildActivity(LinphoneActivity.class, shadowOf(launcher).getNextStartedActivity()).setup();
        idle();
        return main.get();
    }

    /**
     * Linear scan over the adapter that matches either the display name or the id and skips null
     * items. It returns -1 when nothing matches, which waitFor conditions and the assertions
     * compare against.
     */
    private static int positionOf(ContactsFragment list, String idOrName) {
        for (int i = 0; i < list.adapter.getCount(); i++) {
            ExtendedContact contact = (ExtendedContact) list.adapter.getItem(i);
            if (contact != null && (idOrName.equals(contact.getName()) || idOrName.equals(contact.getId())))
                return i;
        }
        return -1;
    }

    private static void tapRow(ContactsFragment list, String idOrName) {
        int position = positionOf(list, idOrName);
        assertTrue(idOrName + " is in the list", position >= 0);
        // The click goes through the list's item-click path with no row view, passing the position
        // as the item id.
        list.contactsList.performItemClick(null, position, position);
        idle();
    }

    /** A view of a page of "More friends" (pages are tagged with their FragmentType name). */
    private static View inPage(String page, int id) {
        // Pages live in the dialog's child fragment manager, so a page that hasn't been opened yet
        // fails the assertion instead of returning a stale view.
        Fragment fragment = MainDialog.getInstance().getChildFragmentManager().findFragmentByTag(page);
        assertNotNull(page, fragment);
        View view = fragment.getView().findViewById(id);
        assertNotNull(view);
        return view;
    }

    /** "More friends", from the last row of the contact list. */
    private static void openMoreFriends(LinphoneActivity activity) {
        tapRow(activity.getContactsFragment(), ContactsFragment.SEARCH_CONTACTS);
        assertTrue(MainDialog.getInstance().isShown());
    }

    /** Adds the first result of the search list with its add button. */
    private static void addFirstResult(ListView results) {
        // A fresh row is built straight from the adapter rather than taken from laid-out children,
        // so the add button and its listener exist even before layout.
        View row = results.getAdapter().getView(0, null, results);
        assertEquals(View.VISIBLE, row.findViewById(R.id.contactAdd).getVisibility());
        row.findViewById(R.id.contactAdd).performClick();
    }

    private void addByName(LinphoneActivity activity, RestServer.Account ada, RestServer.Account bea) throws Exception {
        openMoreFriends(activity);
        inPage("Home", R.id.btnSearchByName).performClick();
        idle();
        ((TextView) inPage("Search By Name", R.id.firstName)).setText(bea.firstname);
        ((TextView) inPage("Search By Name", R.id.lastName)).setText(bea.lastname);
        inPage("Search By Name", R.id.btnSearchByName).performClick();
        ListView results = (ListView) inPage("Search By Name", R.id.lvSearchResult);
        // Exactly one result is expected because the first and last name together match only the
        // target account.
        waitFor("the search by name", () -> results.getAdapter().getCount() == 1);
        assertEquals(bea.firstname + " " + bea.lastname, ((ExtendedContact) results.getAdapter().getItem(0)).getName());
        addFirstResult(results);
        // The add reaches the server asynchronously, so the test polls its friend list.
        waitFor("the friend on the server", () -> isFriend(ada, bea));
        // The dialog is dismissed so that later taps reach the contact list underneath.
        MainDialog.getInstance().dismissDialog();
        idle();
    }

    private static ContactFragment openContact(LinphoneActivity activity, String name) {
        tapRow(activity.getContactsFragment(), name);
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.secondaryContainer);
        assertTrue(shown instanceof ContactFragment);
        return (ContactFragment) shown;
    }

    /** The detail's action item: edit, then done. */
    private static void rename(LinphoneActivity activity, ContactFragment detail, String first, String last) {
        // The first click of the action item opens the name editor, and the second click (below)
        // commits it.
        shadowOf(activity).clickMenuItem(R.id.menu_item_action);
        assertEquals(View.VISIBLE, detail.nameEditLayout.getVisibility());
        detail.firstNameEdit.setText(first);
        detail.lastNameEdit.setText(last);
        shadowOf(activity).clickMenuItem(R.id.menu_item_action);
        idle();
    }

    @Test
    public void findsSomeoneNearbyAndAddsThem() throws Exception {
        RestServer.Account bea = account("Bea", "Nearby");
        RestServer.Account ada = account("Ada", "Nearby");
        synchronized (LocalServers.rest) {
            // Coordinates are stored as longitude then latitude (see the latitude check at index 1
            // below); this point lies about 74 m from the device location set next.
            bea.location = new double[]{2.3530, 48.8570};
        }
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLocationEnabled(true);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLongitude(2.3522);
        here.setLatitude(48.8566);
        // The fix is stamped with the current time so that it reads as a fresh last known
        // location.
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        LinphoneActivity activity = start(ada);

        // opening "More friends" sends the user's own location, so that others nearby find them
        openMoreFriends(activity);
        // The test relies on opening the dialog uploading the device location, and polls until the
        // server has it.
        waitFor("the location on the server", () -> ada.location != null);
        assertEquals(48.8566, ada.location[1], 1e-9);

        inPage("Home", R.id.btnSearchNearby).performClick();
        idle();
        ListView results = (ListView) inPage("Search Nearby", R.id.lvSearchResult);
        // The adapter is absent until the nearby reply arrives, hence the null check.
        waitFor("the nearby search", () -> results.getAdapter() != null && results.getAdapter().getCount() == 1);
        assertEquals("Bea Nearby", ((ExtendedContact) results.getAdapter().getItem(0)).getName());
        addFirstResult(results);

        waitFor("the friend on the server", () -> isFriend(ada, bea));
        // After the server records the friend, the contact list must also pick it up.
        waitFor("the friend in the list", () -> positionOf(activity.getContactsFragment(), "Bea Nearby") >= 0);
    }

    @Test
    public void findsByNameAddsOpensRenamesAndDeletes() throws Exception {
        RestServer.Account bea = account("Bea", "Byname");
        RestServer.Account ada = account("Ada", "Byname");
        LinphoneActivity activity = start(ada);
        addByName(activity, ada, bea);
        waitFor("the friend in the list", () -> positionOf(activity.getContactsFragment(), "Bea Byname") >= 0);

        ContactFragment detail = openContact(activity, "Bea Byname");
        assertEquals("Bea Byname", detail.contactName.getText().toString());
        TextView call = detail.callButton, delete = detail.deleteButton;
        // A width above zero shows that both labels have been laid out.
        waitFor("the delete and call words", () -> delete.getWidth() > 0 && call.getWidth() > 0);
        assertFalse(detail.firstNameEdit.isShown());
        detail.controls.findViewById(R.id.iEmail).performClick();
        // The email icon starts a chooser, and the mail intent itself travels inside its
        // EXTRA_INTENT.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("invite you to join"));
        rename(activity, detail, "Beatrix", "Byname");
        assertEquals("Beatrix Byname", detail.contactName.getText().toString());
        assertEquals(View.GONE, detail.nameEditLayout.getVisibility());

        // the screen starts again with nothing in memory: the list comes from the server, the name from storage
        main.pause().stop().destroy();
        // With the activity gone and both caches cleared, the new screen must load contacts from
        // the server and the renamed name from storage.
        App.contacts = null;
        App.contactList = null;
        LinphoneActivity again = start(ada);
        waitFor("the renamed friend in the list", () -> positionOf(again.getContactsFragment(), "Beatrix Byname") >= 0);
        // The old name must not linger once the renamed contact is shown.
        assertEquals(-1, positionOf(again.getContactsFragment(), "Bea Byname"));

        detail = openContact(again, "Beatrix Byname");
        detail.getView().findViewById(R.id.delete_contact).performClick();
        // Deleting must reach the server, then return to the list, then remove the row.
        waitFor("the friend gone from the server", () -> !isFriend(ada, bea));
        waitFor("the list again", () -> again.getSupportFragmentManager().findFragmentById(R.id.secondaryContainer) instanceof ContactsFragment);
        waitFor("the friend gone from the list", () -> positionOf(again.getContactsFragment(), "Beatrix Byname") == -1);
        // The contact must also be gone from the in-memory lookup and from every stored contact's
        // numbers.
        assertNull(App.findContact(bea.sipNumber));
        for (ExtendedContact stored : App.getBelrotecDatabaseManager().getContacts())
            assertFalse(stored.getNumerosOrAddresses().contains(bea.sipNumber));
    }

    /** ContactFragment keeps the name when both name fields are left empty, and leaves edit mode. */
    @Test
    public void renamingWithBothNamesEmptyKeepsTheName() throws Exception {
        RestServer.Account bea = account("Bea", "Empty");
        RestServer.Account ada = account("Ada", "Empty");
        LinphoneActivity activity = start(ada);
        addByName(activity, ada, bea);
        waitFor("the friend in the list", () -> positionOf(activity.getContactsFragment(), "Bea Empty") >= 0);

        ContactFragment detail = openContact(activity, "Bea Empty");
        // Both fields are empty, so the assertions check that the old name, the visible name view
        // and the closed editor all survive.
        rename(activity, detail, "", "");
        assertEquals("Bea Empty", detail.contactName.getText().toString());
        assertEquals(View.VISIBLE, detail.contactName.getVisibility());
        assertEquals(View.GONE, detail.nameEditLayout.getVisibility());
        // The in-memory contact keeps the old name too, not only the label.
        assertEquals("Bea Empty", App.findContact(bea.sipNumber).getName());
        assertTrue(positionOf(activity.getContactsFragment(), "Bea Empty") >= 0);
    }
}
