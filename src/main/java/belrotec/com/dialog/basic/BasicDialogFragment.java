/*
 * Base dialog with a header (title and left and right option areas), a main container holding a
 * child BaseFragment, and a footer. onCreateView inflates dialog_basic and injects its views. It
 * then places getContentFragment in main_container through the child fragment manager and calls
 * the setupLayout hook. onStart sizes the header, footer and window before the dialog appears. The
 * shown flag is set by showDialog and cleared by dismissDialog and onDismiss.
 */
package belrotec.com.dialog.basic;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talroren.extras.ICallback;

import java.lang.reflect.Field;

import belrotec.com.R;
import belrotec.com.app.App;
import belrotec.com.utils.ScreenUtils;
import android.view.KeyEvent;
import belrotec.com.LinphoneActivity;

public abstract class BasicDialogFragment extends DialogFragment{
    /**
     * Applied to titleView in onCreateView. setTitle writes to titleView directly, so it needs the
     * view to exist.
     */
    String title = "Dialog";
    protected TextView titleView;
    protected LinearLayout leftOptions;
    protected LinearLayout rightOptions;
    protected RelativeLayout headerLayout;
    public RelativeLayout footerLayout;
    protected RelativeLayout mainContainer;
    private ImageView actionButton;

    private View contentView;
    protected abstract void setupLayout(LayoutInflater inflater);
    boolean shown = false;
    boolean viewCreated = false;
    public boolean cancelableOnTouchOutside = true;
    /**
     * Defaults fill the screen; subclasses replace them with pixel sizes in their constructors.
     */
    public int dialogWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    public int dialogHeight = ViewGroup.LayoutParams.MATCH_PARENT;

    public BasicDialogFragment(String title) {
        this.title = title;
    }

    public void setTitle(String title) {
        this.title = title;
        titleView.setText(title);
    }

    @Override
    public void onStart() {
        headerLayout.getLayoutParams().height = (int)ScreenUtils.actionBarHeight;
        footerLayout.getLayoutParams().height = (int)ScreenUtils.actionBarHeight;

        if (ScreenUtils.isTablet()) {
            // setTextSize takes sp, so dividing by density scales it: with density 2 this gives
            // 20.
            titleView.setTextSize(40 * 1f / ScreenUtils.density);
        }

        Window window = getDialog().getWindow();
        if (!ScreenUtils.isTablet()){
            // On phones the status bar height is taken off: for example, 1920 − 72 gives a window
            // 1848 tall.
            window.setLayout(dialogWidth, dialogHeight - ((int)ScreenUtils.statusBarHeight));
        }
        else {
            window.setLayout(dialogWidth, dialogHeight);
        }

        window.setBackgroundDrawableResource(android.R.color.transparent);

        window.getAttributes().windowAnimations = R.style.DialogAnimation;

        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removing the title bar must happen before content is set, which is why it is done here
        // rather than in onCreateView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.dialog_basic, container);

        ButterKnife.inject(this, contentView);

        getDialog().setCanceledOnTouchOutside(cancelableOnTouchOutside);
        getDialog().setOnKeyListener(new BackKeyListener(this));

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // getContentFragment is called three times and must return the same instance each time.
        // The FragmentType name is both the tag and the back-stack entry name.
        ft.replace(R.id.main_container, getContentFragment(), getContentFragment().getFragmentType().getName());
        ft.addToBackStack(getContentFragment().getFragmentType().getName());
        // Allowing state loss keeps the commit from throwing if the activity state is already
        // saved.
        ft.commitAllowingStateLoss();

        titleView.setText(title);
        setupLayout(inflater);
        viewCreated = true;

        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Runs on every dismissal, including touch outside and cancel, so isShown stays in step.
        shown = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Clears the support Fragment's private child manager by reflection after detach, so a
            // later attach builds a new one. If the field or access is missing, the exception is
            // only printed.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public void clearOptions() {
        leftOptions.removeAllViews();
        rightOptions.removeAllViews();
    }

    public void addLeftButton(final ICallback callback){
        // Only one left button exists at a time; any previous one is removed first.
        leftOptions.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(App.getAppContext());
        View leftButton = inflater.inflate(R.layout.dialog_left_button, null);
        actionButton = ButterKnife.findById(leftButton, R.id.btn_action);
        actionButton.setOnClickListener(new ActionClickListener(this, callback));
        actionButton.setVisibility(View.VISIBLE);
        leftOptions.addView(leftButton);
    }

    protected abstract BaseFragment getContentFragment();

    public void showDialog(FragmentManager fm, String tag) {
        show(fm, tag);
        // shown is set at once, although the add transaction is committed without waiting.
        shown = true;

    }

    public void dismissDialog() {
        dismiss();
        shown = false;
    }

    public boolean isShown() {
        return shown;
    }

    @Override
    public void show(FragmentManager fm, String tag) {
        // Replaces the default show so the add is committed allowing state loss.
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    static class BackKeyListener implements DialogInterface.OnKeyListener
    {

        final BasicDialogFragment fragment;

        BackKeyListener(BasicDialogFragment fragment)
        {
            this.fragment = fragment;
        }

        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
        {
            // Only the back key's release is consumed and sent to the activity's back handling.
            // Other keys pass on.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                LinphoneActivity.getInstance().onBackPressed();
                return true;
            } else {
                return false;
            }
        }
    }

    static class ActionClickListener implements View.OnClickListener
    {

        final BasicDialogFragment fragment;
        final ICallback callback;

        ActionClickListener(BasicDialogFragment fragment, ICallback callback)
        {
            this.fragment = fragment;
            this.callback = callback;
        }

        public void onClick(View v)
        {
            // A null callback makes the button do nothing.
            if (callback != null)
            {
                callback.doIt();
            }
        }
    }
}
