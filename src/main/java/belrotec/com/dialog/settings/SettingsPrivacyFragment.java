/*
 * Shows privacy settings: a switch that persists the read-status preference, and a row that opens
 * the block list through a callback. createContentView inflates the layout. setupViews then wires
 * the listeners, sizes the rows from the dialog width and calls initHandler to load the saved
 * switch state. The manager callbacks register or show the page under SETTING_PRIVACY, and the
 * action bar callback hides it.
 */
package belrotec.com.dialog.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;

import com.talroren.extras.ICallback;

import belrotec.com.LinphoneActivity;
import belrotec.com.R;
import belrotec.com.common.CustomSharedPreferences;
import belrotec.com.fragment.manager.FragmentWrapper;
import belrotec.com.fragment.manager.FragmentsAvailable;
import belrotec.com.fragment.manager.IFragmentMananger;
import belrotec.com.ui.actionbar.IActionBar;
import belrotec.com.ui.actionbar.SettingSubMenuActionBar;
import belrotec.com.utils.ScreenUtils;

public class SettingsPrivacyFragment extends FragmentWrapper {

    RelativeLayout sendReadStatusSettingView;

    Switch swtReadStatusEnable;

    RelativeLayout blockListSettingView;

    ImageView imgv_next_privacy_block_list;

    boolean loaded = false;

    /**
     * Called with no arguments when the block list row is tapped; when it is null, the tap does
     * nothing.
     */
    ICallback callback;

    public void setCallback(ICallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.settings_privacy_fragment, container, false);
        return v;
    }

    /**
     * The stored switch state is loaded only when LinphoneActivity has a current user, and it
     * defaults to true when the key has never been saved.
     */
    public void initHandler() {
        if (LinphoneActivity.getInstance().currentUser != null) {
            swtReadStatusEnable.setChecked(CustomSharedPreferences.getBoolean("enable_read_status", true));
        }
    }

    @Override
    protected void onManagerChanged(IFragmentMananger fragmentMananger, boolean onInit) {
        if (onInit == true) {
            fragmentMananger.updateFragment(FragmentsAvailable.SETTING_PRIVACY, this);
        } else {
            fragmentMananger.showFragment(FragmentsAvailable.SETTING_PRIVACY, this);
        }
    }

    @Override
    protected void onAttachToManager(IFragmentMananger fragmentMananger) {
        fragmentMananger.popGroup(FragmentsAvailable.SETTING_PRIVACY);
    }

    @Override
    public IActionBar getActionBar() {
        SettingSubMenuActionBar actionBar = new SettingSubMenuActionBar("Privacy");
        actionBar.setCallback(new ICallback() {

            @Override
            public Object doIt(Object... obj) {
                invokeHideCallback();
                return null;
            }
        });
        return actionBar;
    }

    /**
     * The checked-change listener is attached before initHandler runs. If setChecked changes the
     * switch state, the listener fires and writes that same value back to the preferences.
     */
    @Override
    protected void setupViews() {

        blockListSettingView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.doIt();
                }
            }
        });

        swtReadStatusEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CustomSharedPreferences.saveBoolean("enable_read_status", isChecked);
            }
        });

        // Both rows are one twelfth of the dialog width, so a width of 720 gives 60 pixels per
        // row.
        int itemSettingHeight = (int) (SettingsDialogPopup.getDialogWidth() * 0.0833333333333333333333f);
        if (ScreenUtils.isTablet()) {
            itemSettingHeight = (int) (SettingsDialogPopup.getDialogWidth() * 0.0833333333333333333333f);
        }

        sendReadStatusSettingView.getLayoutParams().height = itemSettingHeight;
        blockListSettingView.getLayoutParams().height = itemSettingHeight;
        // The arrow image is one third of the row height; for example a 60-pixel row gives a
        // 20-pixel arrow.
        imgv_next_privacy_block_list.getLayoutParams().height = (int) (itemSettingHeight * 0.3333333333333333);

        loaded = true;
        initHandler();
    }

}
