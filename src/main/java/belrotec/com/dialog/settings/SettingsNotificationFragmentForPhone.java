/*
 * Shows a notification settings page whose body text and version label depend on one global flag.
 * createContentView inflates the layout, and setupViews then fills the bound TextViews through
 * initHandler. When the flag is set, the text comes from a raw resource read as plain text.
 * Otherwise it comes from an HTML string resource with clickable links. The manager callbacks
 * register or show the page under the SETTING_NOTIFICATION key, and the action bar callback hides
 * it.
 */
package belrotec.com.dialog.settings;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talroren.extras.ICallback;

import java.io.IOException;

import belrotec.com.R;
import belrotec.com.fragment.manager.FragmentWrapper;
import belrotec.com.fragment.manager.FragmentsAvailable;
import belrotec.com.fragment.manager.IFragmentMananger;
import belrotec.com.ui.actionbar.IActionBar;
import belrotec.com.ui.actionbar.SettingSubMenuActionBar;
import belrotec.com.utils.Constants;
import belrotec.com.utils.Utils;

public class SettingsNotificationFragmentForPhone extends FragmentWrapper {
    TextView txvNotificationContent;

    TextView txvVersion;

    LinearLayout footer;

    LayoutInflater inflater;

    /**
     * Becomes true once setupViews has run, which means the view fields are bound and filled.
     */
    boolean loaded = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View v = inflater.inflate(R.layout.settings_notification_layout, container, false);
        return v;
    }

    /**
     * Picks the text source with Constants.videoEnabled, and each branch sets its own fixed
     * version string.
     */
    private void initHandler() {
        if (Constants.videoEnabled) {

            try {
                // If the read throws IOException, only a stack trace is printed and the TextView
                // keeps whatever text the layout gave it, while the version label is still set.
                String notificationContent = Utils.readRawResource("belrotec_toshiba_terms_of_use", true);
                txvNotificationContent.setText(notificationContent);
            } catch (IOException e) {
                e.printStackTrace();
            }

            txvVersion.setText(" Ver.1.0.0");
        } else {
            String str1 = getString(R.string.setting_notificationlayout);

            // LinkMovementMethod must be installed so that links in the HTML-converted text
            // respond to taps; without it they render but do nothing.
            txvNotificationContent.setMovementMethod(LinkMovementMethod.getInstance());
            txvNotificationContent.setText(Html.fromHtml(str1));

            txvVersion.setText(" Version 2.5.5");
        }
    }

    /**
     * On first registration (onInit true) the manager updates its entry for this key; on later
     * changes it shows the fragment instead.
     */
    @Override
    protected void onManagerChanged(IFragmentMananger fragmentMananger, boolean onInit) {
        if (onInit == true) {
            fragmentMananger.updateFragment(FragmentsAvailable.SETTING_NOTIFICATION, this);
        } else {
            fragmentMananger.showFragment(FragmentsAvailable.SETTING_NOTIFICATION, this);
        }
    }

    /**
     * Asks the manager to pop the group under this fragment's key when the fragment is attached.
     */
    @Override
    protected void onAttachToManager(IFragmentMananger fragmentMananger) {
        fragmentMananger.popGroup(FragmentsAvailable.SETTING_NOTIFICATION);
    }

    @Override
    public IActionBar getActionBar() {
        // The action bar title is a literal "Notification" rather than a string resource, and its
        // callback only hides this fragment.
        SettingSubMenuActionBar actionBar = new SettingSubMenuActionBar("Notification");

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
     * initHandler dereferences txvNotificationContent and txvVersion, so it depends on the view
     * injector having bound them before this point.
     */
    @Override
    protected void setupViews() {
        loaded = true;
        initHandler();
    }

}
