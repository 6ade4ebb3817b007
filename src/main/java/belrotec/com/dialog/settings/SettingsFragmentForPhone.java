/*
 * Builds the settings root in code as a vertical stack of four tappable text rows. The callbacks
 * must be set before the content view is built, because addRow captures each callback's value at
 * that moment; a callback set later never reaches its row. A row whose callback was null ignores
 * taps. The manager keeps the page under SETTING_PHONE, and it shows a SettingActionBar.
 */
package belrotec.com.dialog.settings;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talroren.extras.ICallback;

import belrotec.com.R;
import belrotec.com.fragment.manager.FragmentWrapper;
import belrotec.com.fragment.manager.FragmentsAvailable;
import belrotec.com.fragment.manager.IFragmentMananger;
import belrotec.com.ui.actionbar.IActionBar;
import belrotec.com.ui.actionbar.SettingActionBar;
import belrotec.com.utils.ScreenUtils;

/**
 * Root page of the settings dialog: one row each for notification, account, privacy and the
 * tutorial. A tap hands on to the row's callback, which SettingsDialogPopup sets.
 */
public class SettingsFragmentForPhone extends FragmentWrapper {
    /**
     * Read only while the rows are built; see addRow.
     */
    ICallback notificationCallback;
    ICallback accountCallback;
    ICallback privacyCallback;
    ICallback tutorialCallback;

    public void setNotificationCallback(ICallback callback) {
        notificationCallback = callback;
    }

    public void setAccountCallback(ICallback callback) {
        accountCallback = callback;
    }

    public void setPrivacyCallback(ICallback callback) {
        privacyCallback = callback;
    }

    public void setTutorialCallback(ICallback callback) {
        tutorialCallback = callback;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout rows = new LinearLayout(inflater.getContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        addRow(rows, getString(R.string.title_notification), notificationCallback);
        addRow(rows, getString(R.string.title_account), accountCallback);
        addRow(rows, getString(R.string.title_privacy), privacyCallback);
        // The tutorial title is a literal, while the other three come from string resources.
        addRow(rows, "Tutorial", tutorialCallback);
        return rows;
    }

    /** Rows are a twelfth of the dialog width high, as on the other settings pages. */
    private void addRow(LinearLayout rows, String title, final ICallback callback) {
        TextView row = new TextView(rows.getContext());
        row.setText(title);
        row.setTypeface(ScreenUtils.typeface);
        // Text size falls as scaleFactor grows: for example, 40 at factor 1 and 20 at factor 2, in
        // scaled pixels, which setTextSize(float) uses.
        row.setTextSize(40f / ScreenUtils.scaleFactor);
        row.setTextColor(Color.BLACK);
        row.setBackgroundColor(Color.WHITE);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(ScreenUtils.spacing * 2, 0, 0, 0);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check is needed because the callback is captured as it was when the row
                // was made, and it may never have been set.
                if (callback != null) {
                    callback.doIt();
                }
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (SettingsDialogPopup.getDialogWidth() * 0.0833333333333333333333f));
        // The gap is in raw pixels, not scaled by density.
        params.bottomMargin = 2;
        rows.addView(row, params);
    }

    @Override
    protected void onManagerChanged(IFragmentMananger fragmentMananger, boolean onInit) {
        if (onInit) {
            fragmentMananger.updateFragment(FragmentsAvailable.SETTING_PHONE, this);
        } else {
            fragmentMananger.showFragment(FragmentsAvailable.SETTING_PHONE, this);
        }
    }

    @Override
    protected void onAttachToManager(IFragmentMananger fragmentMananger) {
        fragmentMananger.popGroup(FragmentsAvailable.SETTING_PHONE);
    }

    @Override
    public IActionBar getActionBar() {
        // Each call returns a new action bar object.
        return new SettingActionBar();
    }

    @Override
    protected void setupViews() {
    }
}
