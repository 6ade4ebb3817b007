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
 * measures more than 0 both ways and shows a word or a drawable.
 */
@RunWith(RobolectricTestRunner.class)
public class ControlsTest {

    /** Each layout, then the names of the ids in it that the code makes clickable. */
    private static final String[][] CONTROLS = {
            // sign-in, setup and the dialogs
            {"setup", "login_with_facebook_button", "guest_user_login_button"},
            {"alert_dialog_popup", "txv_btn_cancel", "txv_btn_ok", "txv_btn_yes", "txv_btn_no", "txv_btn_save"},

            // chat

            // contacts, calls, history, search, settings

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

    };

    @Before
    public void firstDecode() {
        MainLooper.firstDecode();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void phoneControlsShow() {
        assertControlsShow();
    }

    @Test
    @Config(qualifiers = "sw600dp-w800dp-h1280dp")
    public void tabletControlsShow() {
        assertControlsShow();
    }

    private void assertControlsShow() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), android.R.style.Theme_Holo_Light);
        int width = (int) (context.getResources().getConfiguration().screenWidthDp * context.getResources().getDisplayMetrics().density);
        int height = (int) (context.getResources().getConfiguration().screenHeightDp * context.getResources().getDisplayMetrics().density);
        List<String> faults = new ArrayList<>();
        for (String[] controls : CONTROLS) {
            FrameLayout screen = new FrameLayout(context);
            LayoutInflater.from(context).inflate(id(context, "layout", controls[0]), screen, true);
            screen.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, width, height);
            for (int i = 1; i < controls.length; i++) {
                View view = screen.findViewById(id(context, "id", controls[i]));
                String name = controls[0] + "/" + controls[i];
                if (view == null)
                    faults.add(name + " missing");
                else if (view.getWidth() == 0 || view.getHeight() == 0)
                    faults.add(name + " measures " + view.getWidth() + "x" + view.getHeight());
                else if (!showsSomething(view))
                    faults.add(name + " shows nothing");
            }
        }
        assertTrue(faults.toString(), faults.isEmpty());
    }

    private static boolean showsSomething(View view) {
        if (view instanceof TextView) {
            for (Drawable drawable : ((TextView) view).getCompoundDrawables())
                if (drawable != null)
                    return true;
            return ((TextView) view).getText().length() > 0;
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null)
            return true;
        return view.getBackground() != null;
    }

    private static int id(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
