/*
 * Edits a group chat's name in a single text field. setGroupName may be called before the views
 * exist: the name is kept in groupName and copied into the field when setupViews runs, and after
 * that it writes straight to the field. getGroupName reads the field's current text rather than
 * the stored name, and setupViews ends by calling the callback with no arguments.
 */
package belrotec.com.dialog.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.talroren.extras.ICallback;

import belrotec.com.R;
import belrotec.com.fragment.manager.FragmentWrapper;
import belrotec.com.fragment.manager.FragmentsAvailable;
import belrotec.com.fragment.manager.IFragmentMananger;
import belrotec.com.ui.actionbar.IActionBar;
import belrotec.com.ui.actionbar.SettingSubMenuActionBar;
import belrotec.com.utils.ScreenUtils;

public class MessageGroupNameChangingFragment extends FragmentWrapper {


    EditText groupNameView;

    boolean viewsReady = false;

    LayoutInflater inflater;

    String groupName = "";

    private ICallback callback;

    public void setCallback(ICallback callback) {
        this.callback = callback;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        return inflater.inflate(R.layout.message_change_group_name_fragment, container, false);
    }


    /**
     * Requires groupNameView to be bound; setGroupName calls it only once viewsReady is set.
     */
    public void setGroupNameText(String name) {
        groupNameView.setText(name);
    }

    public void setGroupName(String name) {
        groupName = name;
        if (viewsReady) {
            setGroupNameText(groupName);
        }
    }

    /**
     * Returns the user's current edits, or "" while the view is unbound.
     */
    public String getGroupName() {
        if (groupNameView == null) {
            return "";
        } else {
            return groupNameView.getText().toString();
        }
    }

    public EditText getGroupNameView() {
        return groupNameView;
    }


    @Override
    protected void onManagerChanged(IFragmentMananger mananger, boolean isAttached) {
        if (isAttached) {
            mananger.updateFragment(FragmentsAvailable.CHAT_SETTING_GROUP, this);
        } else {
            mananger.showFragment(FragmentsAvailable.CHAT_SETTING_GROUP, this);
        }

    }

    @Override
    public void onAttachToManager(IFragmentMananger mananger) {
        mananger.popGroup(FragmentsAvailable.CHAT_SETTING_GROUP);
    }

    @Override
    public IActionBar getActionBar() {
        // The only action hides the fragment; it does not read or store the edited name.
        SettingSubMenuActionBar actionBar = new SettingSubMenuActionBar("Group Name");
        final MessageGroupNameChangingFragment self = this;
        actionBar.setCallback(new ICallback() {
            @Override
            public Object doIt(Object... obj) {

                self.invokeHideCallback();
                return null;
            }
        });
        actionBar.setHideIcon(true);
        return actionBar;
    }

    @Override
    protected void setupViews() {
        // A minimum of one row height, e.g. 0.09 × 1920 = 172 px on a phone, or 5.5% of screen
        // height on a tablet.
        float cellHeight = 0.09f * ScreenUtils.screenHeight;
        if (ScreenUtils.isTablet()) {
            cellHeight = 0.055f * ScreenUtils.screenHeight;
        }
        groupNameView.setMinHeight((int) cellHeight);
        setGroupNameText(groupName);
        viewsReady = true;
        // Runs once the field holds the name, so the callback can rely on getGroupNameView being
        // bound.
        if (callback != null) {
            callback.doIt();
        }
    }
}
