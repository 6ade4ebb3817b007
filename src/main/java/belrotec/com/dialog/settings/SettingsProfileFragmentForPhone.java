/*
 * Shows the signed-in user's profile in the settings dialog: username, email, account type, expiry
 * date, an avatar cover row and an upgrade row. Once the injected views exist, setupViews does
 * several things. It sizes the rows from the dialog width, wires the upgrade tap to the callback
 * set from outside, marks the fragment loaded and fills the texts from LinphoneActivity's
 * currentUser and settingInfo. initHandler posts its update only while loaded is true. The one-row
 * CoverAdapter builds a sized avatar row on tablets and returns the activity's sharedView on
 * phones.
 */
package belrotec.com.dialog.settings;

import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talroren.extras.ICallback;

import java.util.Date;

import belrotec.com.LinphoneActivity;
import belrotec.com.R;
import belrotec.com.fragment.manager.FragmentWrapper;
import belrotec.com.fragment.manager.FragmentsAvailable;
import belrotec.com.fragment.manager.IFragmentMananger;
import belrotec.com.ui.actionbar.IActionBar;
import belrotec.com.ui.actionbar.SettingSubMenuActionBar;
import belrotec.com.utils.ScreenUtils;
import belrotec.com.utils.Utils;
import belrotec.com.utils.imageloader.AvatarImageLoaderUtils;

public class SettingsProfileFragmentForPhone extends FragmentWrapper {
    /**
     * Kept from createContentView so CoverAdapter can inflate its row later.
     */
    LayoutInflater inflater;

    TextView accountTypeText;

    TextView accountExpiryText;

    protected TextView usernameText;

    protected TextView emailText;

    ListView coverList;

    RelativeLayout upgradeAccountView;

    View usernameRow;

    View expiryRow;

    View accountTypeRow;

    View emailRow;

    ImageView nextUpgradeIcon;

    /**
     * Run with no arguments when the upgrade row is tapped; while it is null the tap does nothing.
     */
    ICallback callback;

    public void setCallback(ICallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A Handler made with no arguments binds to the looper of the thread running onCreate, so
        // posted updates run on that thread.
        handler4 = new Handler();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View createContentView(LayoutInflater inflater,
                                  ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.settings_profile_fragment,
                container, false);
        return view;
    }

    /**
     * Set at the end of setupViews; until then initHandler posts nothing, so it never touches
     * unbound text views.
     */
    boolean loaded = false;
    private Handler handler4;

    public void initHandler() {
        if (loaded) {
            // currentUser is read inside run, so the texts show the user as it is when the post
            // executes, not when it was queued.
            handler4.post(new Runnable() {

                @Override
                public void run() {

                    if (LinphoneActivity.getInstance().currentUser != null) {
                        usernameText.setText(LinphoneActivity.getInstance().currentUser.getUsername());
                        emailText.setText(LinphoneActivity.getInstance().currentUser.getEmail());
                    }

                }
            });
        }
    }

    public void updateAccountInfo() {
        // While settingInfo is null nothing is updated, and the views keep whatever text they
        // hold.
        if (LinphoneActivity.getInstance().settingInfo != null) {

            // English fallbacks, replaced by the localized strings whenever the activity instance
            // exists.
            String basicText = "Basic";
            String premiumText = "Premium";
            String businessText = "Business";

            if (LinphoneActivity.getInstance() != null) {
                basicText = LinphoneActivity.getInstance().getString(R.string.account_basic);
                premiumText = LinphoneActivity.getInstance().getString(R.string.account_premium);
                businessText = LinphoneActivity.getInstance().getString(R.string.account_business);
            }

            String accountType;

            // Example: type 5 shows the premium string, 6 the business string, and any other
            // value, such as 0 or 7, the basic string.
            if (LinphoneActivity.getInstance().settingInfo.getAccountType() == 5) {
                accountType = premiumText;
            } else if (LinphoneActivity.getInstance().settingInfo.getAccountType() == 6) {
                accountType = businessText;
            } else {
                accountType = basicText;
            }

            accountTypeText.setText(accountType);

            String pattern = Utils.getDatePattern(false);
            // The expire time goes straight into java.util.Date, so it is taken as milliseconds
            // since the epoch.
            long expiredDateLong = LinphoneActivity.getInstance().settingInfo.getExpireTime();
            Date expiredDate = new Date(expiredDateLong);

            String expiredDateString = DateFormat.format(pattern, expiredDate).toString();
            accountExpiryText.setText(expiredDateString);
        }
    }

    @Override
    protected void onManagerChanged(
            IFragmentMananger manager, boolean needToUpdateNavigation) {
        // The flag chooses between updating the existing SETTING_PROFILE entry and showing this
        // fragment under it.
        if (needToUpdateNavigation) {
            manager.updateFragment(FragmentsAvailable.SETTING_PROFILE, this);
        } else {
            manager.showFragment(FragmentsAvailable.SETTING_PROFILE, this);
        }
    }

    @Override
    protected void onAttachToManager(IFragmentMananger manager) {
        manager.popGroup(FragmentsAvailable.SETTING_PROFILE);
    }

    @Override
    public IActionBar getActionBar() {
        // Each call builds a new action bar titled Profile, whose callback runs invokeHideCallback
        // and returns null.
        SettingSubMenuActionBar actionBar = new SettingSubMenuActionBar("Profile");
        actionBar.setCallback(new ICallback() {

            @Override
            public Object doIt(Object... vals) {
                invokeHideCallback();
                return null;
            }
        });

        return actionBar;
    }

    @Override
    protected void setupViews() {
        // Every bound field below is used without a null check, so all of them must be injected
        // before this runs.
        accountTypeText.setTypeface(ScreenUtils.typeface);
        accountExpiryText.setTypeface(ScreenUtils.typeface);
        usernameText.setTypeface(ScreenUtils.typeface);
        emailText.setTypeface(ScreenUtils.typeface);

        upgradeAccountView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (callback != null)
                    callback.doIt();
            }
        });

        CoverAdapter adapter = new CoverAdapter();
        coverList.setAdapter(adapter);

        // One twelfth of the dialog width. With a 600-pixel dialog, 600 * 0.083333336 truncates to
        // 50, and that height goes to all five rows.
        int rowHeight = (int) (SettingsDialogPopup.getDialogWidth() * 0.083333333333333f);
        if (ScreenUtils.isTablet())
            rowHeight = (int) (SettingsDialogPopup.getDialogWidth() * 0.083333333333333f);

        upgradeAccountView.getLayoutParams().height = rowHeight;
        usernameRow.getLayoutParams().height = rowHeight;
        expiryRow.getLayoutParams().height = rowHeight;
        accountTypeRow.getLayoutParams().height = rowHeight;
        emailRow.getLayoutParams().height = rowHeight;

        // The icon is a third of the row high, and its width keeps a 0.6279 ratio to that height.
        // A 50-pixel row gives 16 high and 10 wide.
        nextUpgradeIcon.getLayoutParams().height = (int) (rowHeight * 0.3333333333333333);
        nextUpgradeIcon.getLayoutParams().width = (int) (nextUpgradeIcon.getLayoutParams().height * 0.627906976744186);

        // loaded has to be true before initHandler runs, or its post is skipped.
        loaded = true;
        initHandler();
        updateAccountInfo();
    }

    /**
     * Serves exactly one row: getCount is 1, while getItem and getItemId return null and 0 for any
     * position.
     */
    class CoverAdapter extends BaseAdapter {

        /**
         * Bound by ButterKnife in its constructor and stored as the row view's tag, so a recycled
         * row skips the lookups.
         */
        class ViewHolder {
            View mainView;

            ImageView avatarView;

            public ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (ScreenUtils.isTablet()) {
                ViewHolder holder;
                // Inflation and binding happen only for a fresh row; a recycled view already
                // carries its holder in the tag.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.cover_list_item,
                            parent, false);

                    holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                // The row is 27.1% of the dialog width and the square avatar 20%. A 600-pixel
                // dialog gives a 162-pixel row and a 120-pixel avatar.
                holder.mainView.getLayoutParams().height = (int) (SettingsDialogPopup.getDialogWidth() * 0.271f);
                holder.avatarView.getLayoutParams().height = (int) (SettingsDialogPopup.getDialogWidth() * 0.2f);
                holder.avatarView.getLayoutParams().width = (int) (SettingsDialogPopup.getDialogWidth() * 0.2f);

                // With no current user, no image is loaded, and a recycled avatar keeps the image
                // it last showed.
                if (LinphoneActivity.getInstance().currentUser != null) {
                    AvatarImageLoaderUtils.getInstance2().loadImage(LinphoneActivity.getInstance().currentUser.getAvatar(),
                            holder.avatarView);
                }

            } else {
                // Otherwise the activity's shared cover view is shown
                if (LinphoneActivity.getInstance().sharedView != null) {
                    // Cover flipping is started before the activity's own sharedView is handed to
                    // the list as the row, instead of a newly inflated view.
                    LinphoneActivity.getInstance().startCoverFlipping();
                    convertView = LinphoneActivity.getInstance().sharedView;
                } else {
                    convertView = null;
                }
            }

            return convertView;
        }

    }
}
