/*
 * Signs a new account in on the device against local replacement servers, opens the main activity
 * and drives the settings popup, the profile popups, the password form, the upgrade page, the
 * store and the tutorial by clicks. It checks both the screens and what the server's account
 * record and the app database end up holding. Server answers come back asynchronously, so waitFor
 * keeps running the main looper until a condition holds, while idle after each click runs the work
 * that click posted. Most views are located by their visible text through a depth-first search.
 */
package belrotec.com;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.talroren.custom_dialog.CropPhotoDialogMenu;
import com.talroren.fragments.NotepadFragment;
import com.talroren.objects.emotions.EmotionsFactory;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;

import belrotec.com.app.App;
import belrotec.com.common.CustomSharedPreferences;
import belrotec.com.databases.common.UserInformation;
import belrotec.com.dialog.fragment.AccountSecureFragment;
import belrotec.com.dialog.fragment.AvatarChangingFragment;
import belrotec.com.dialog.fragment.CoverChangingFragment;
import belrotec.com.dialog.fragment.UserNameChangingFragment;
import belrotec.com.dialog.settings.SettingsDialogPopup;
import belrotec.com.dialog.settings.SettingsFragmentForPhone;
import belrotec.com.dialog.settings.SettingsNotificationFragmentForPhone;
import belrotec.com.dialog.settings.SettingsPrivacyBlockListFragment;
import belrotec.com.dialog.settings.SettingsPrivacyFragment;
import belrotec.com.dialog.settings.SettingsProfileFragmentForPhone;
import belrotec.com.dialog.settings.SettingsUpgradeAccountFragmentForPhone;
import belrotec.com.models.ExtendedContact;
import belrotec.com.store.ItemStoreFragment;
import belrotec.com.store.ItemStoreModel;
import belrotec.com.store.StickerDetailStoreFragment;
import belrotec.com.store.StoreDialogPopupForTablet;
import belrotec.com.utils.AccountRoles;
import belrotec.com.utils.Utils;
import localservers.LocalServers;
import localservers.RestServer;

import static belrotec.com.MainLooper.idle;
import static belrotec.com.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings (J27), the profile (J28), the premium upgrade (J29), the store (J30) and the tutorial
 * (J32), through the screens of a signed-in account, against the local REST replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Static, so it keeps counting across the tests of the class. Each test's email and device id
     * are then unique on servers shared by the whole class, for example ann1 and device-1 in the
     * first test.
     */
    private static int accounts;

    private ServiceController<LinphoneService> service;
    private ActivityController<LinphoneActivity> main;
    private LinphoneActivity activity;
    private RestServer.Account account;

    @BeforeClass
    public static void startServers() throws Exception {
        // Started once for the class. Every test creates its own account on the same servers.
        LocalServers.start();
    }

    @Before
    public void setUp() {
        MainLooper.firstDecode();
        LinphoneActivity.currentUser = null;
        // settingInfo and the allowed function types are static and survive between tests, so they
        // are reset before each sign-in.
        SettingsDialogPopup.settingInfo = null;
        AccountRoles.functionTypes.clear();
        service = Robolectric.buildService(LinphoneService.class).create();
    }

    @After
    public void tearDown() {
        // answers still on their way are dropped, as they would be with the screen gone
        App.getInstance().getRequestQueue().cancelAll(request -> true);
        // The finally block ensures the service is destroyed even if taking down the activity
        // throws.
        try {
            if (main != null)
                main.pause().stop().destroy();
        } finally {
            service.destroy();
        }
    }

    /** A free account on the replacement, signed in on this device as the email sign-in leaves it. */
    private void startSignedIn(int loginType) throws Exception {
        // The password is stored with Utils.encryptPassword. The refused-password test compares
        // against the same value to show that the server copy did not change.
        account = LocalServers.rest.createAccount("Ann", "Lee", "ann" + (++accounts) + "@mail.example", Utils.encryptPassword("secret"));
        UserInformation user = SignedInUser.of(account);
        user.setDeviceId("device-" + accounts);
        user.setLoginType(loginType);
        user.setRoleId(2);
        user.setExpiryTime(0L);
        // Login type 0 is the one passwordForm uses, and it is the type for which the password
        // popup appears.
        if (loginType == 0) {
            // a Facebook sign-in stores no password, only the one it answered with, as the session token
            user.setPassword(null);
            user.setSessionToken(account.password);
        }
        App.getBelrotecDatabaseManager().saveUserInformation(user);
        main = Robolectric.buildActivity(LinphoneActivity.class).setup();
        activity = main.get();
        // Waits until the premium check has answered and the activity and the popup share the very
        // same settingInfo object, compared by reference.
        waitFor("the account's premium check", () -> SettingsDialogPopup.settingInfo != null && LinphoneActivity.settingInfo == SettingsDialogPopup.settingInfo);
    }

    /**
     * Depth-first search in child order, checking the root itself first. It returns the first
     * TextView whose text contains the substring, so a shorter key also matches longer labels that
     * contain it.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** The fragment of this type that the activity shows. */
    private <T extends Fragment> T shown(Class<T> type) {
        // isInstance also accepts subclasses. The first match in the manager's list wins.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
            if (type.isInstance(fragment))
                return type.cast(fragment);
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** The page (or the hosted fragment) of a dialog. */
    private static <T extends Fragment> T child(DialogFragment dialog, Class<T> type) {
        // Pages shown inside a dialog belong to the dialog's child fragment manager, not to the
        // activity's, so they are searched there.
        for (Fragment fragment : dialog.getChildFragmentManager().getFragments())
            if (type.isInstance(fragment))
                return type.cast(fragment);
        throw new AssertionError("no " + type.getSimpleName() + " in " + dialog);
    }

    private static View page(DialogFragment dialog, Class<? extends Fragment> type) {
        return child(dialog, type).getView();
    }

    /**
     * Asserting non-null first makes a failed find fail here, instead of throwing a
     * NullPointerException on performClick.
     */
    private static void click(View view) {
        assertNotNull(view);
        view.performClick();
        idle();
    }

    private SettingsDialogPopup openSettings() {
        click(activity.extraTab);
        assertTrue(SettingsDialogPopup.isShowing());
        return SettingsDialogPopup.getInstance();
    }

    private static void back(SettingsDialogPopup settings) {
        // The back arrow is the btn_icon inside the popup's left options area.
        click(settings.optionsLeftLayout.findViewById(R.id.btn_icon));
    }

    /** Presses the crop button of the cropper that the activity opened. */
    private void crop() throws Exception {
        // Reads the cropper's button field by reflection. setAccessible lets it be read whatever
        // its access modifier.
        Field button = CropPhotoDialogMenu.class.getDeclaredField("cropButton");
        button.setAccessible(true);
        click((View) button.get(activity.cropMenu));
    }

    /**
     * Writes a 400x300 image of one colour as a JPEG at quality 90, creating the parent folders
     * first, and returns the same file so the caller can use it directly.
     */
    private static File picture(File file, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file;
    }

    @Test
    public void settingsOpenFromTheTabAndTheReadStatusPersists() throws Exception {
        startSignedIn(2);
        SettingsDialogPopup settings = openSettings();
        View root = page(settings, SettingsFragmentForPhone.class);
        assertNotNull(find(root, "Account"));

        // the notification page: the notice with the version (the app has no notification switch)
        click(find(root, "Notification"));
        // isShown requires the text view and all of its ancestors to be visible, not just that the
        // view exists.
        assertTrue(find(page(settings, SettingsNotificationFragmentForPhone.class), "Version 2.5.5").isShown());
        back(settings);

        click(find(root, "Privacy"));
        CompoundButton readStatus = (CompoundButton) page(settings, SettingsPrivacyFragment.class).findViewById(R.id.switch_read_status);
        assertTrue(readStatus.isChecked());
        // One click flips the switch, and the new value is written under enable_read_status.
        // Reading with a default of true means the assertion passes only if false was actually
        // stored.
        click(readStatus);
        assertFalse(CustomSharedPreferences.getBoolean("enable_read_status", true));

        // closed and opened again, the page shows what was kept
        back(settings);
        // The first back returns from the privacy page to the list; the second closes the popup.
        back(settings);
        assertFalse(SettingsDialogPopup.isShowing());
        settings = openSettings();
        click(find(page(settings, SettingsFragmentForPhone.class), "Privacy"));
        assertFalse(((CompoundButton) page(settings, SettingsPrivacyFragment.class).findViewById(R.id.switch_read_status)).isChecked());
    }

    @Test
    public void unblockingAContactInTheBlockListRestoresIt() throws Exception {
        startSignedIn(2);
        // The contact is saved as blocked in the database before settings open, so the block list
        // has a row to show.
        ExtendedContact blocked = new ExtendedContact("77", "Cy Blocked", "Cy", "Blocked", "");
        blocked.setNumerosOrAddresses(Arrays.asList("1000077"));
        blocked.setIsBlocked(1);
        App.getDatabaseManager().getContactDao().saveContact(blocked);

        SettingsDialogPopup settings = openSettings();
        click(find(page(settings, SettingsFragmentForPhone.class), "Privacy"));
        click(page(settings, SettingsPrivacyFragment.class).findViewById(R.id.rl_block_list_setting_view));
        View row = find(page(settings, SettingsPrivacyBlockListFragment.class), "Cy Blocked");
        assertNotNull(row);
        // find returns the name's TextView, so the unblock icon is looked up through that row's
        // parent.
        click(((View) row.getParent()).findViewById(R.id.imgv_unblock));

        // After unblocking, the database holds no flagged contact, and the in-memory list has the
        // contact with its blocked flag at 0.
        assertTrue(App.getDatabaseManager().getContactDao().loadFlaggedContacts(true).isEmpty());
        assertTrue(App.getContactList().contains(blocked));
        assertEquals(0, App.getContactList().get(App.getContactList().indexOf(blocked)).getIsBlocked());
        assertTrue(find(page(settings, SettingsPrivacyBlockListFragment.class), "Cy Blocked") == null);
    }

    @Test
    public void newAvatarAndCoverReachTheServerAndShowInTheHeader() throws Exception {
        startSignedIn(2);

        // avatar: from the gallery, cropped
        click(activity.avatarView);
        assertTrue(AvatarChangingPopup.isShowing());
        click(page(shown(AvatarChangingPopup.class), AvatarChangingFragment.class).findViewById(R.id.btnOpenGallery));
        // The gallery button starts a pick for a result. The test answers it with a file URI, as a
        // gallery would.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = picture(new File(activity.getCacheDir(), "photo.jpg"), Color.RED);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle();
        crop();
        // Requires both a non-empty path on the server and the same path as currentUser's picture
        // URL, so the server and the device agree.
        waitFor("the new avatar on the server", () -> account.avatarPath.length() > 0
                && account.avatarPath.equals(LinphoneActivity.currentUser.getPictureUrl()));
        assertTrue(account.avatarPath.startsWith("https://s1.media.example:8443/data/upload/"));
        // Drawables from the same resource share a ConstantState. A different one in the header
        // means some other image has replaced the placeholder.
        Drawable.ConstantState placeholder = activity.getDrawable(R.drawable.default_avatar).getConstantState();
        waitFor("the new avatar in the header", () -> activity.avatarView.getDrawable() != null
                && activity.avatarView.getDrawable().getConstantState() != placeholder);

        // covers: a tap on the cover opens its popup; one of the server's, a photo from the camera, cropped, then done
        long now = SystemClock.uptimeMillis();
        // The tap is sent as a DOWN and an UP 50 ms apart at (5,5), instead of through
        // performClick.
        activity.coverFlipper.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        activity.coverFlipper.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
        assertTrue(CoverChangingDialogPopup.isShowing());
        View covers = page(CoverChangingDialogPopup.getInstance(), CoverChangingFragment.class);
        // The loading spinner turns GONE once the default covers have arrived.
        waitFor("the default covers", () -> covers.findViewById(R.id.loadingCoverProgressBar).getVisibility() == View.GONE);
        ((ListView) covers.findViewById(R.id.lstPhotoAlbumsView)).performItemClick(null, 0, 0);
        GridView album = (GridView) covers.findViewById(R.id.l_library);
        click(((ViewGroup) album.getAdapter().getView(0, null, album)).getChildAt(0));
        // One selected bitmap means the server's cover has downloaded and been picked.
        waitFor("the server's cover", () -> CoverChangingDialogPopup.getInstance().coverFragment.getSelectedBitmaps().size() == 1);
        click(covers.findViewById(R.id.btnBack));
        click(covers.findViewById(R.id.btnCam));
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        // The camera's output is simulated by writing a picture to the file the activity gave the
        // camera. The result carries no data intent, because the image is in that file.
        picture(activity.getCameraFile(), Color.BLUE);
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        idle();
        crop();
        click(covers.findViewById(R.id.rlDoneButton));
        waitFor("the new cover on the server", () -> account.coverPhoto.length() > 0);
        // The new cover path on the server has to match the device's thumbnail URL, and the avatar
        // set earlier must be unchanged.
        assertEquals(account.coverPhoto, LinphoneActivity.currentUser.getThumbnailUrl());
        assertEquals(2, activity.coverFlipper.getChildCount());
        assertEquals(account.avatarPath, LinphoneActivity.currentUser.getPictureUrl());
    }

    @Test
    public void theNameChanges() throws Exception {
        startSignedIn(2);
        click(activity.nameView);
        UserNameChangingFragment names = shown(UserNameChangingFragment.class);
        // The first name is typed into the edit field that initHandler returns, and the last name
        // into getLastNameEdit.
        names.initHandler().setText("Zoe");
        names.getLastNameEdit().setText("Ray");
        click(names.getView().findViewById(R.id.btnDone));

        assertEquals("Zoe Ray", activity.nameView.getText().toString());
        // The field and the view found by id are checked separately, so the header shown in the
        // layout is covered as well.
        assertEquals("Zoe Ray", ((TextView) activity.findViewById(R.id.nameView)).getText().toString());
        waitFor("the names on the server and on the device", () -> account.firstname.equals("Zoe") && account.lastname.equals("Ray")
                && "Zoe".equals(App.getBelrotecDatabaseManager().getUserInformation().getFirstName()));
        // One more idle runs whatever the last answer posted before tearDown cancels the requests.
        idle();
    }

    /** An account made through Facebook gets the popup that sets its password. */
    private AccountSecureFragment passwordForm(String password, String confirmation) throws Exception {
        // Signs in with login type 0, so no password is stored and the popup that sets one opens
        // on its own.
        startSignedIn(0);
        waitFor("the password popup", () -> AccountSecurePopup.isShowing());
        AccountSecureFragment form = child(AccountSecurePopup.getInstance(), AccountSecureFragment.class);
        form.getEdtPassword().setText(password);
        form.getEdtPasswordCf().setText(confirmation);
        // The terms box is ticked so that the only things that can block the form are the entries
        // themselves.
        form.getChkTermOfUse().setChecked(true);
        return form;
    }

    @Test
    public void thePasswordChangesWithTheRightOldPassword() throws Exception {
        AccountSecureFragment form = passwordForm("new-secret", "new-secret");
        click(form.getView().findViewById(R.id.btnSignup));
        waitFor("the popup to close", () -> !AccountSecurePopup.isShowing());
        // The server, the current user and the database each hold the MD5 of the new password.
        assertEquals(Utils.md5("new-secret"), account.password);
        assertEquals(Utils.md5("new-secret"), LinphoneActivity.currentUser.getPassword());
        assertEquals(Utils.md5("new-secret"), App.getBelrotecDatabaseManager().getUserInformation().getPassword());
        assertTrue(CustomSharedPreferences.getBoolean("is_set_up_password_success", false));
    }

    @Test
    public void thePasswordIsRefusedWithAWrongOldPasswordOrConfirmation() throws Exception {
        // The server's original value, to show afterwards that it did not change.
        String before = Utils.encryptPassword("secret");
        AccountSecureFragment form = passwordForm("new-secret", "other-secret");
        click(form.getView().findViewById(R.id.btnSignup));
        // A confirmation that differs from the password shows an error dialog containing "not the
        // same".
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing() && find(error.getWindow().getDecorView(), "not the same") != null);

        // the device's stored password is no longer the account's
        form.getEdtPasswordCf().setText("new-secret");
        // Replaces the stored old password with a different hash, so the check against the account
        // no longer matches.
        LinphoneActivity.currentUser.setPassword(Utils.md5("old-secret"));
        click(form.getView().findViewById(R.id.btnSignup));
        // A refusal changes nothing, so there is no condition to poll. The test waits a fixed
        // second and runs the looper before checking that nothing changed.
        Thread.sleep(1000);
        idle();
        assertEquals(before, account.password);
        // The success flag defaults to false, so it must never have been stored as true.
        assertFalse(CustomSharedPreferences.getBoolean("is_set_up_password_success", false));
    }

    @Test
    public void theUpgradeEndsUnpaidAndTheAccountStaysFree() throws Exception {
        startSignedIn(2);
        SettingsDialogPopup settings = openSettings();
        click(find(page(settings, SettingsFragmentForPhone.class), "Account"));
        click(page(settings, SettingsProfileFragmentForPhone.class).findViewById(R.id.upgradeAccountSettingView));
        View upgrade = page(settings, SettingsUpgradeAccountFragmentForPhone.class);
        assertNotNull(find(upgrade, "Account: Basic"));
        click(find(upgrade, "Upgrade account"));
        // The store's answer is shown on the upgrade page as a "not completed" message.
        waitFor("the store's answer", () -> find(upgrade, "not completed") != null);

        // The account stays on type 2: no premium end time, one-to-one calls allowed, group and
        // video calls refused.
        assertEquals(0, account.endPremiumTime);
        assertEquals(2, LinphoneActivity.settingInfo.getAccountType());
        assertFalse(AccountRoles.isFunctionAllowed(AccountRoles.FunctionType.CALL_GROUP));
        assertFalse(AccountRoles.isFunctionAllowed(AccountRoles.FunctionType.CALL_VIDEO));
        assertTrue(AccountRoles.isFunctionAllowed(AccountRoles.FunctionType.CALL_ONE_ON_ONE));
    }

    /**
     * Joins the item titles, each followed by a semicolon; a single item titled Paper gives
     * "Paper;".
     */
    private static String titles(ListView list) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            titles.append(((ItemStoreModel) list.getAdapter().getItem(i)).getTitle()).append(';');
        return titles.toString();
    }

    @Test
    public void theStoreListsTheFreeItemsAndADownloadedPackShowsInTheStickerMenu() throws Exception {
        startSignedIn(2);
        // the store button of the sticker menu (the notepad's here; the chat shows the same menu)
        click(activity.settingsTab);
        // The sticker button is clicked only once the stickers have been loaded into
        // EmotionsFactory.
        waitFor("the built-in stickers", () -> EmotionsFactory.getInstance() != null);
        click(NotepadFragment.getInstance().getView().findViewById(R.id.np_sticker_btn));
        // The sticker menu is a PopupWindow, taken as the latest one the application has shown.
        View stickerMenu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(stickerMenu.findViewById(R.id.imgv_store));
        StoreDialogPopupForTablet store = StoreDialogPopupForTablet.getInstance();
        assertTrue(StoreDialogPopupForTablet.isShowing());

        click(store.pagerView.findViewById(R.id.rlNtpBackground));
        ListView list = (ListView) page(store, ItemStoreFragment.class).findViewById(R.id.lstView);
        // Exact equality means the list must hold that single item and nothing more.
        waitFor("the backgrounds", () -> titles(list).equals("Paper;"));
        // Back returns to the category page so the sticker category can be opened in the same list
        // view.
        click(store.optionsLeftLayout.findViewById(R.id.popup_back_button));
        click(store.pagerView.findViewById(R.id.rlSticker));
        waitFor("the free sticker packs", () -> titles(list).equals("Smiles;"));

        // Opening position 0 shows that pack's detail page with its download button.
        list.performItemClick(list, 0, 0);
        idle();
        click(page(store, StickerDetailStoreFragment.class).findViewById(R.id.btnDownload));
        // The downloaded pack has to show up, tagged smile, in the sticker menu that is already
        // open.
        waitFor("the pack in the open sticker menu", () -> stickerMenu.findViewById(R.id.rdg_emotion_menu).findViewWithTag("smile") != null);
        // A newly built chat sticker menu has to show the pack as well.
        assertNotNull(new ChatEmotionsMessageDialogMenu().menuItemsGroup.findViewWithTag("smile"));
    }

    @Test
    public void theTutorialShowsAndCloses() throws Exception {
        startSignedIn(2);
        SettingsDialogPopup settings = openSettings();
        click(find(page(settings, SettingsFragmentForPhone.class), "Tutorial"));
        // The tutorial is a plain Dialog, taken as the latest one shown.
        Dialog tutorial = ShadowDialog.getLatestDialog();
        assertTrue(tutorial.isShowing());
        assertNotNull(find(tutorial.getWindow().getDecorView(), "Notepad: draw"));
        // Clicking its Close text has to dismiss the dialog.
        click(find(tutorial.getWindow().getDecorView(), "Close"));
        assertFalse(tutorial.isShowing());
    }
}
