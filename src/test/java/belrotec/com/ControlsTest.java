/*
 * Inflates each listed layout into a FrameLayout sized to the configured screen, lays it out, then
 * looks up every named control and records a fault if the control is absent, has zero width or
 * height, reaches outside the screen, or shows neither text nor a drawable. Faults from all
 * layouts go into one list that a single assertion reports, so one run names every broken control
 * at once. The phone test runs the shared table at 360x640dp. The tablet test runs it again under
 * an sw600dp configuration, then runs the tablet-only table. Layout and id names are turned into
 * resource ids at run time.
 */
package belrotec.com;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * The controls that start a job can be seen and tapped: on a phone and on a tablet, each one
 * measures more than 0 both ways, lies on the screen and shows a word or a drawable.
 */
@RunWith(RobolectricTestRunner.class)
public class ControlsTest {

    /** Each layout, then the names of the ids in it that the code makes clickable. */
    private static final String[][] CONTROLS = {
            // sign-in, setup and the dialogs
            {"setup", "login_with_facebook_button", "guest_user_login_button"},
            {"alert_dialog_popup", "txv_btn_cancel", "txv_btn_close", "txv_btn_ok", "txv_btn_yes", "txv_btn_no", "txv_btn_save"},
            {"popup_error_dialog", "txv_btn_cancel", "txv_btn_close", "txv_btn_ok", "txv_btn_yes", "txv_btn_no", "txv_btn_save"},
            {"alert_popup", "txv_btn_cancel", "txv_btn_close", "txv_btn_ok", "txv_btn_yes", "txv_btn_no", "txv_btn_save"},
            {"alert_dialog_vertical", "txv_btn_cancel", "txv_btn_close", "txv_btn_ok", "txv_btn_yes", "txv_btn_no", "txv_btn_save"},
            {"alert_parallel_dialog", "txv_btn_cancel", "txv_btn_close", "txv_btn_ok", "txv_btn_yes", "txv_btn_no", "txv_btn_save"},
            {"dialog_popup_common", "txv_btn_cancel", "txv_btn_close", "txv_btn_ok", "txv_btn_yes", "txv_btn_no", "txv_btn_save"},
            {"popup_join_us", "joinUsClose", "signUpAvatar", "signUpWithEmail"},
            {"popup_sign_in", "signInClose", "signIn"},
            {"popup_forgot_password", "forgotClose", "forgotPasswordBtn"},
            {"popup_got_it", "gotItBtn", "resendBtn"},
            {"popup_got_it_problem", "gotItProblemClose", "yesBtn", "notYetBtn", "resendBtn"},
            {"fragment_account_secure", "btnSignup"},
            {"dialog_close_button", "close_button"},
            {"dialog_proceed_button", "imgvProceed"},
            {"dialog_tick_button", "txvDone"},
            {"dialog_left_button", "btn_action"},
            // button_back_only and text_button_save start hidden: ChatTest checks each popup page's
            {"popup_back_up_settings_layout", "popup_back_button"},
            {"icon_button_view", "btn_icon"},

            // chat
            {"chat", "addMore", "sendNotepad", "btnSendText", "btnRecord", "btnOpenKeyboard", "img_btn_add"},
            {"chat_message_dialog_menu_v3", "imgvMenuCam", "imgvMenuPhoto", "imgvMenuSticker", "imgvMenuStore", "imgv_store", "imgvBack"},
            {"recorder_view", "imgvRecorder"},
            {"fragment_messageimages_view", "txv_btn_back_IMS", "txv_btn_save_IMS"},
            {"item_message_cell_incoming_list", "resendBtn", "moodButton"},
            {"item_message_cell_list", "moodButton"},
            {"fragment_chat_setting", "changingGroupNameView", "messageBackgroundSettingView"},
            {"popup_message_mood", "main_container"},

            // contacts, calls, history, search, settings
            {"back_stack_handler_fragment", "btnSearchNearby", "btnSearchByName"},
            {"control_view", "iDial", "iChat", "iAdd", "iInvite", "iEmail"},
            {"contact", "enable_video_btn"},
            {"contact_cell", "btnInvite", "btnAdd"},
            {"search_contact_row", "contactInvite", "contactAdd"},
            {"actionbar_contact_edit", "cancelButton", "doneButton"},
            {"popup_defining_caller", "btnCall", "btnMessage", "btnDelete"},
            {"dialog_outgoing_ex", "btnMute", "btnNotePad", "btnSpeaker", "btnGames", "btnEnd"},
            {"dialog_incoming", "imgBtnAnswer", "imgBtnDecline"},
            {"settings_privacy_blocklist_layout", "imgv_unblock"},
            {"settings_privacy_fragment", "switch_read_status", "rl_block_list_setting_view"},
            {"activity_camera", "btnCapture"},

            // notepad
            {"white_board_layout", "notepad_video_switch_camera", "txv_btn_recall", "img_undrawable_horizoltal", "img_undrawable_vertical"},
            {"pen_dialog_menu_layout", "close_pen_btn", "imgv_def_color_black", "imgv_def_color_yellow", "imgv_def_color_blue",
                    "imgv_def_color_red", "imgv_def_color_green", "imgv_btn_clearall"},
            {"more_dialog_layout", "videoLayout", "videoOffLayout", "shareLayout", "emailLayout", "backgroundLayout", "newLayout",
                    "clearLayout", "saveLayout", "closeLayout"},
            {"image_layout", "cancel_img", "finish_img"},
            {"document_layout", "dropbox_btn", "dropbox_back_btn", "scale_btn", "save_btn", "drawing_btn", "refresh_img", "exit_img"},
            {"browser_layout", "scale_btn", "back_img", "next_img", "save_btn", "drawing_btn", "refresh_img", "exit_img"},

            // main, profile, store
            {"main", "avatar", "coverFlipper", "contacts", "history", "chat", "notepad", "settings"},
            {"header_fragment", "avatar", "coversView"},
            {"fragment_user_name_changing", "btnCancel", "btnDone"},
            {"fragment_avatar_changing", "btnTakePhoto", "btnOpenGallery", "btnChooseFromFacebook"},
            {"fragment_cover_changing", "btnAddCover", "btnDeleteCovers", "btnCam", "rlDoneButton",
                    "btnDeleteCover1", "btnDeleteCover2", "btnDeleteCover3", "btnDeleteCover4", "btnDeleteCover5"},
            {"settings_profile_fragment", "upgradeAccountSettingView"},
            {"item_list_store_fragment", "rlSticker", "rlNtpBackground"},
            {"background_detail_store_fragment", "btnDownload"},
            {"sticker_detail_store_fragment", "btnDownload"},

    };

    /** The same for the layouts that only a tablet has. */
    private static final String[][] TABLET_CONTROLS = {
            {"history", "editSelected", "doneSelected", "all", "missed"},
    };

    /**
     * Runs before each test so the one-time graphics setup of MainLooper.firstDecode happens on
     * the test thread before any layout is inflated.
     */
    @Before
    public void firstDecode() {
        MainLooper.firstDecode();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void phoneControlsShow() {
        // The qualifiers in Config set screenWidthDp and screenHeightDp, which assertControlsShow
        // reads to size the screen.
        assertControlsShow(CONTROLS);
    }

    @Test
    @Config(qualifiers = "sw600dp-w800dp-h1280dp")
    public void tabletControlsShow() {
        // Under the sw600dp qualifier the shared layouts resolve to their tablet variants where
        // those exist, so the same table checks different files here.
        assertControlsShow(CONTROLS);
        assertControlsShow(TABLET_CONTROLS);
    }

    /**
     * Stops only at the end, so a layout that lacks a control does not hide faults in the layouts
     * after it.
     */
    private void assertControlsShow(String[][] table) {
        // Wraps the application in a Holo Light theme so theme attributes used by the layouts
        // resolve during inflation.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), android.R.style.Theme_Holo_Light);
        // Pixels are dp times density, truncated by the cast: 360dp at density 2.0 gives 720 px,
        // and 360dp at 1.5 gives 540.
        int width = (int) (context.getResources().getConfiguration().screenWidthDp * context.getResources().getDisplayMetrics().density);
        int height = (int) (context.getResources().getConfiguration().screenHeightDp * context.getResources().getDisplayMetrics().density);
        List<String> faults = new ArrayList<>();
        for (String[] controls : table) {
            // A new root per layout stands for the screen, so controls from one layout never show
            // up in the lookups for another.
            FrameLayout screen = new FrameLayout(context);
            // getIdentifier returns 0 for an unknown layout name, and inflating 0 throws, failing
            // the whole test instead of adding a fault.
            LayoutInflater.from(context).inflate(id(context, "layout", controls[0]), screen, true);
            // EXACTLY forces the root to the full screen size whatever its content needs, so the
            // children are measured against the real screen.
            screen.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            // Without layout, every view keeps its left, top, width and height at 0, and every
            // control would be reported as measuring 0x0.
            screen.layout(0, 0, width, height);
            // Index 0 holds the layout name, so the control ids start at 1.
            for (int i = 1; i < controls.length; i++) {
                View view = screen.findViewById(id(context, "id", controls[i]));
                // The fault text takes the form layout/id, for example
                // "setup/guest_user_login_button missing".
                String name = controls[0] + "/" + controls[i];
                // Only the first failing check is reported for each control, so a 0x0 view is
                // never also tested for being on screen or showing something.
                if (view == null)
                    faults.add(name + " missing");
                else if (view.getWidth() == 0 || view.getHeight() == 0)
                    faults.add(name + " measures " + view.getWidth() + "x" + view.getHeight());
                else if (!onScreen(view, screen))
                    faults.add(name + " lies off the screen");
                else if (!showsSomething(view))
                    faults.add(name + " shows nothing");
            }
        }
        // The list's toString is the failure message, so every fault appears in one bracketed,
        // comma-separated line.
        assertTrue(faults.toString(), faults.isEmpty());
    }

    /**
     * Computes the view's position relative to screen by adding up offsets along the parent chain,
     * then checks that the whole rectangle lies inside.
     */
    private static boolean onScreen(View view, View screen) {
        int left = 0, top = 0;
        // The loop relies on screen being an ancestor of view, which holds because the view was
        // found through screen.findViewById.
        for (View v = view; v != screen; v = (View) v.getParent()) {
            // An ancestor's scroll shifts its children, so each ancestor's scrollX is subtracted.
            // The view's own scroll moves only its content, so it is skipped. Example: a child at
            // top 900 inside a scroll container at top 50 that is scrolled by 400 ends up at 900 +
            // 50 - 400 = 550.
            left += v.getLeft() - (v == view ? 0 : v.getScrollX());
            top += v.getTop() - (v == view ? 0 : v.getScrollY());
        }
        // A partly clipped control counts as off screen: on a 640 px high screen, a control at top
        // 600 with height 48 ends at 648 and fails.
        return left >= 0 && top >= 0 && left + view.getWidth() <= screen.getWidth() && top + view.getHeight() <= screen.getHeight();
    }

    /**
     * A TextView, including buttons and switches, passes only with a compound drawable or
     * non-empty text, so its background alone does not count. Other views pass with an ImageView
     * drawable or, failing that, a background.
     */
    private static boolean showsSomething(View view) {
        if (view instanceof TextView) {
            // getCompoundDrawables returns the left, top, right and bottom slots, and any one that
            // is set is enough.
            for (Drawable drawable : ((TextView) view).getCompoundDrawables())
                if (drawable != null)
                    return true;
            return ((TextView) view).getText().length() > 0;
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null)
            return true;
        return view.getBackground() != null;
    }

    /**
     * Looks up the resource by name and type in the app's package and returns 0 when no such
     * resource exists.
     */
    private static int id(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
