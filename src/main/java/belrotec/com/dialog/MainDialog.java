/*
 * Provides one shared dialog whose content is a BackStackHandlerFragment, sized from screen
 * metrics and shown with its footer hidden. The static instance is replaced by createInstance and
 * created on demand by getInstance. onDetach clears it, so the next getInstance builds a fresh
 * dialog.
 */
package belrotec.com.dialog;

import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;

import belrotec.com.dialog.basic.BackStackHandlerFragment;
import belrotec.com.dialog.basic.BaseFragment;
import belrotec.com.dialog.basic.BasicDialogFragment;
import belrotec.com.utils.ScreenUtils;

public class MainDialog extends BasicDialogFragment{
    private static MainDialog instance = null;

    public static MainDialog createInstance() {
        instance = new MainDialog();
        return instance;
    }

    public static MainDialog getInstance() {
        if (instance == null) {
            instance = new MainDialog();
        }
        return instance;
    }

    BackStackHandlerFragment backStackFragment = new BackStackHandlerFragment();
    /**
     * Starts from the screen height. On tablets it uses two thirds of the height minus the status
     * bar: for example, (1200 − 48) × 2/3 = 768.
     */
    public static int getDialogWidth() {
        int width = (int) ScreenUtils.screenHeight;
        if (ScreenUtils.isTablet()) {
            width = (int) ((ScreenUtils.screenHeight - ScreenUtils.statusBarHeight) * 2f / 3f);
        }
        return width;
    }

    public static int getDialogHeight() {
        int height = (int) ScreenUtils.screenWidth;
        if (ScreenUtils.isTablet()) {
            // On tablets this is two thirds of the screen width: for example, 1800 → 1200.
            height = (int) (2f / 3f * ScreenUtils.screenWidth);
        }
        return height;
    }
    public MainDialog() {
        super("Main Dialog");
        cancelableOnTouchOutside = true;
        // dialogWidth takes the screen-width-based value and dialogHeight the screen-height-based
        // one.
        dialogWidth = getDialogHeight();
        dialogHeight = getDialogWidth();
    }
    public void showDialog(FragmentManager fm) {
        showDialog(fm, "");
    }

    @Override
    public void onDetach() {
        backStackFragment = null;
        instance = null;
        super.onDetach();
    }

    @Override
    protected void setupLayout(LayoutInflater inflater) {
        footerLayout.setVisibility(View.GONE);
    }
    @Override
    protected BaseFragment getContentFragment() {
        return backStackFragment;
    }
}
