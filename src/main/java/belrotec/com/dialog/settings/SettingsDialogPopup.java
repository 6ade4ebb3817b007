/*
 * Hosts the settings screens as pages of one pager inside a dialog. It navigates by moving the
 * pager, swapping the back-button action and setting the title. The constructor builds every page
 * and wires its callbacks to the show methods, forming a tree: settings leads to account (then
 * upgrade), privacy (then block list) and notification, and each page's back action returns to its
 * parent. initContent adds the back button and opens the settings page, and createFragments
 * supplies the pages in FRAGMENT index order. loadAccountInfo fills the shared settingInfo from
 * the web service, or from stored settings on failure.
 */
package belrotec.com.dialog.settings;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.talroren.custom_dialog.LoadingDialogPopup;
import com.talroren.extras.ICallback;

import java.util.ArrayList;
import java.util.List;

import belrotec.com.EmptyFragment;
import belrotec.com.LinphoneActivity;
import belrotec.com.R;
import belrotec.com.TutorialPopup;
import belrotec.com.app.App;
import belrotec.com.common.CustomSharedPreferences;
import belrotec.com.dialogfragment.DialogFragmentWrapper;
import belrotec.com.models.ExtendedContact;
import belrotec.com.models.SettingInfo;
import belrotec.com.network_services.WebServiceUtils;
import belrotec.com.network_services.models.response.AccountPremium;
import belrotec.com.utils.ScreenUtils;

public class SettingsDialogPopup extends DialogFragmentWrapper {
    /**
     * Created in initContent with a localized loading message. Because it is static, a newer
     * dialog instance replaces it.
     */
    private static LoadingDialogPopup loadingDialog;
    /**
     * Shared by getInstance, isShowing and newInstance. newInstance always replaces it, so
     * getInstance afterwards returns the newest dialog.
     */
    private static SettingsDialogPopup instance = null;
    /**
     * Each index is a page's position in the pager. createFragments inserts pages at these
     * positions, so the values must stay 0 to 6 with no gaps.
     */
    enum FRAGMENT{
        SETTINGS(0),
        EMPTY(1),
        ACCOUNT(2),
        UPGRADE_ACCOUNT(3),
        PRIVACY(4),
        PRIVACY_BLOCKLIST(5),
        NOTIFICATION(6)
        ;
        int index = -1;
        private FRAGMENT(int index){
            this.index = index;
        }
        public int getIndex(){
            return index;
        }
    }
    /**
     * Filled by loadAccountInfo, either from the server response or from stored settings. It is
     * static, so every dialog instance and any other reader see the latest value.
     */
    public static SettingInfo settingInfo = null;
    ImageView backButton;

    /**
     * Replaced by each show method to point at the parent page. It starts null and can stay null
     * on a tablet until a sub-page opens; the back button ignores taps while it is null.
     */
    ICallback actionCallback;
    SettingsFragmentForPhone settingsFragment;
    SettingsProfileFragmentForPhone profileFragment;
    SettingsUpgradeAccountFragmentForPhone upgradeAccountFragment;
    SettingsPrivacyFragment privacyFragment;
    SettingsPrivacyBlockListFragment blockListFragment;
    SettingsNotificationFragmentForPhone notificationFragment;
    EmptyFragment emptyFragment;
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Creates one shared dialog on the first call and returns that same object afterwards.
     */
    public static SettingsDialogPopup getInstance(){
        if(instance==null){
            instance = new SettingsDialogPopup();
        }
        return instance;
    }
    /**
     * False when no instance exists yet; otherwise reports the base class's shown state.
     */
    public static boolean isShowing(){
        if(instance != null){
            return instance.isDialogShown();
        }else{
            return false;
        }
    }
    public static SettingsDialogPopup newInstance(){
        instance = new SettingsDialogPopup();
        return instance;
    }

    /**
     * Screen height minus the status bar, or two thirds of that on a tablet. For example, 1920 −
     * 60 gives 1860 on a phone and 1240 on a tablet.
     */
    public static int getDialogWidth() {
        int width = (int)(ScreenUtils.screenHeight - ScreenUtils.statusBarHeight);
        if(ScreenUtils.isTablet()){
            width =  (int)((ScreenUtils.screenHeight - ScreenUtils.statusBarHeight)*2.0f/3.0f);
        }
        return width;
    }
    /**
     * Full screen width on a phone and two thirds of it on a tablet, so 1080 gives 1080 or 720.
     */
    public static int getDialogHeight(){
        int height = (int) ScreenUtils.screenWidth;
        if(ScreenUtils.isTablet())
            height =  (int) (2/3f*ScreenUtils.screenWidth);
        return height;
    }


    public SettingsDialogPopup() {
        super("Settings");
        // width comes from getDialogHeight, which is based on screen width, and height comes from
        // getDialogWidth, which is based on screen height.
        width = getDialogHeight();
        height = getDialogWidth();
        cancelable = true;

        // Pages are built once here and reused for every navigation, and createFragments returns
        // these same objects.
        settingsFragment = new SettingsFragmentForPhone();
        settingsFragment.setNotificationCallback(new ICallback() {
            @Override
            public Object doIt(Object... params) {
                showNotification();
                return null;
            }
        });
        settingsFragment.setAccountCallback(new ICallback() {
            @Override
            public Object doIt(Object... params) {
                showAccount();
                return null;
            }
        });
        settingsFragment.setPrivacyCallback(new ICallback() {
            @Override
            public Object doIt(Object... params) {
                showPrivacy();
                return null;
            }
        });

        settingsFragment.setTutorialCallback(new ICallback() {
            @Override
            public Object doIt(Object... params) {
                // Opens the tutorial over the dialog. Both of its callbacks return null without
                // acting, so closing it leaves the settings page unchanged.
                TutorialPopup popup = TutorialPopup.newInstance(getActivity());
                popup.setPositiveCallback(new ICallback() {
                    @Override
                    public Object doIt(Object... params) {
                        return null;
                    }
                });
                popup.setNegativeCallback(new ICallback() {
                    @Override
                    public Object doIt(Object... params) {
                        return null;
                    }
                });

                popup.show();
                return null;
            }
        });
        profileFragment = new SettingsProfileFragmentForPhone();
        profileFragment.setCallback(new ICallback() {
            @Override
            public Object doIt(Object... params) {
                showUpgradeAccount();
                return null;
            }
        });
        upgradeAccountFragment = new SettingsUpgradeAccountFragmentForPhone();
        privacyFragment = new SettingsPrivacyFragment();
        privacyFragment.setCallback(new ICallback() {
            @Override
            public Object doIt(Object... params) {
                // Reloads the flagged contacts on each privacy callback, so the block list
                // reflects the database at the moment it opens.
                List<ExtendedContact> blockList = App.getDatabaseManager().getContactDao().loadFlaggedContacts(true);
                showBlockList(blockList);
                return null;
            }
        });
        blockListFragment = new SettingsPrivacyBlockListFragment();
        blockListFragment.setCallback(new ICallback() {
            @Override
            public Object doIt(Object... params) {
                // Expects the contact to restore as the first argument; calling this with no
                // arguments throws an index error.
                ExtendedContact contact = (ExtendedContact) params[0];
                LinphoneActivity.getInstance().restoreContact(contact);
                return null;
            }
        });
        notificationFragment = new SettingsNotificationFragmentForPhone();

        emptyFragment = new EmptyFragment();
        // Shown without a header, it fills the EMPTY slot of the pager.
        emptyFragment.setShowHeader(false);
    }

    /**
     * Like every show method, this hides the back button and then makes it visible again. Only
     * showSettings on a tablet leaves it hidden.
     */
    protected void showUpgradeAccount() {
        pagerView.setCurrentItem(FRAGMENT.UPGRADE_ACCOUNT.getIndex());
        hideBackButton();
        backButton.setVisibility(View.VISIBLE);
        actionCallback = new ICallback() {
            @Override
            public Object doIt(Object... params) {
                showAccount();
                return null;
            }
        };
        // Falls back to an English literal when the activity singleton is unavailable, so a title
        // is always set.
        String title = LinphoneActivity.getInstance() != null?LinphoneActivity.getInstance().getString(R.string.title_upgrade_account):"Upgrade Account";
        titleText.setText(title);
    }

    /**
     * The contacts are given to the page before the pager moves there, so it opens with the
     * current list; back returns to privacy.
     */
    protected void showBlockList(List<ExtendedContact> contacts) {
        blockListFragment.setContacts(contacts);
        pagerView.setCurrentItem(FRAGMENT.PRIVACY_BLOCKLIST.getIndex());
        hideBackButton();
        backButton.setVisibility(View.VISIBLE);
        actionCallback = new ICallback() {
            @Override
            public Object doIt(Object... params) {
                showPrivacy();
                return null;
            }
        };
        String title = LinphoneActivity.getInstance() != null?LinphoneActivity.getInstance().getString(R.string.title_block_list):"Block List";
        titleText.setText(title);

    }

    protected void showPrivacy() {
        pagerView.setCurrentItem(FRAGMENT.PRIVACY.getIndex());
        hideBackButton();
        backButton.setVisibility(View.VISIBLE);
        actionCallback = new ICallback() {
            @Override
            public Object doIt(Object... params) {
                showSettings();
                return null;
            }
        };
        String title = LinphoneActivity.getInstance() != null ? LinphoneActivity.getInstance().getString(R.string.title_privacy) : "Privacy";
        titleText.setText(title);
    }
    /**
     * Root page: on a phone, back dismisses the whole dialog. On a tablet the button stays hidden
     * and actionCallback keeps its previous value, which cannot be reached while the button is
     * gone.
     */
    final void showSettings() {
        pagerView.setCurrentItem(FRAGMENT.SETTINGS.getIndex());
        hideBackButton();
        if(!ScreenUtils.isTablet()) {
            backButton.setVisibility(View.VISIBLE);
            actionCallback = new ICallback() {
                @Override
                public Object doIt(Object... params) {
                    dismiss();
                    return null;
                }
            };
        }
        // Registered again on each visit to the root page, replacing any earlier listener.
        // Hardware Back on key down dismisses with state loss allowed, and returning false leaves
        // the event unconsumed.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        dismissAllowingStateLoss();
                    }

                }
                return false;
            }
        });
        String title = LinphoneActivity.getInstance() != null?LinphoneActivity.getInstance().getString(R.string.title_settings):"Settings";
        titleText.setText(title);
    }

    protected void showAccount() {
        pagerView.setCurrentItem(FRAGMENT.ACCOUNT.getIndex());
        hideBackButton();
        backButton.setVisibility(View.VISIBLE);
        actionCallback = new ICallback() {
            @Override
            public Object doIt(Object... params) {
                showSettings();
                return null;
            }
        };
        String title = LinphoneActivity.getInstance() != null?LinphoneActivity.getInstance().getString(R.string.title_account):"Account";
        titleText.setText(title);
    }

    protected void showNotification() {
        pagerView.setCurrentItem(FRAGMENT.NOTIFICATION.getIndex());
        hideBackButton();
        backButton.setVisibility(View.VISIBLE);
        actionCallback = new ICallback() {
            @Override
            public Object doIt(Object... params) {
                showSettings();
                return null;
            }
        };
        String title = LinphoneActivity.getInstance() != null?LinphoneActivity.getInstance().getString(R.string.title_notification):"Notification";
        titleText.setText(title);
    }
    /**
     * Shows the dialog through the base class with an empty tag.
     */
    public void show6(FragmentManager manager) {
        showDialog(manager, "");
    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);

    }

    @Override
    protected void initContent(LayoutInflater inflater) {
        // Inflated without a parent, so the root layout attributes of the button view are not
        // applied until it is added to optionsLeftLayout.
        View backBtnView = inflater.inflate(R.layout.icon_button_view,null);
        backButton = ButterKnife.findById(backBtnView, R.id.btn_icon);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(actionCallback != null){
                    actionCallback.doIt();
                }
            }
        });
        optionsLeftLayout.addView(backBtnView);
        int paddingLeft = (int) (0.09f * ScreenUtils.screenHeight);
        if(ScreenUtils.isTablet()) {
            paddingLeft = (int) (0.045f * ScreenUtils.screenHeight);
        }
        footerLayout.setVisibility(View.GONE);

        String title = LinphoneActivity.getInstance() != null?LinphoneActivity.getInstance().getString(R.string.loading):"Loading...";
        loadingDialog = new LoadingDialogPopup();
       loadingDialog.setMessage(title);
        // Must come after backButton is assigned, since showSettings hides or shows it; this opens
        // the dialog on the settings page.
        showSettings();
    }

    @Override
    protected List<Fragment> createFragments() {
        // add(index, item) needs the index to be no larger than the current size, so these calls
        // must run in ascending index order. Adding NOTIFICATION first would throw
        // IndexOutOfBoundsException.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(FRAGMENT.SETTINGS.getIndex(), settingsFragment);
        fragments.add(FRAGMENT.EMPTY.getIndex(), emptyFragment);
        fragments.add(FRAGMENT.ACCOUNT.getIndex(), profileFragment);
        fragments.add(FRAGMENT.UPGRADE_ACCOUNT.getIndex(), upgradeAccountFragment);
        fragments.add(FRAGMENT.PRIVACY.getIndex(), privacyFragment);
        fragments.add(FRAGMENT.PRIVACY_BLOCKLIST.getIndex(), blockListFragment);
        fragments.add(FRAGMENT.NOTIFICATION.getIndex(), notificationFragment);
        return fragments;
    }

    private void hideBackButton() {
        backButton.setVisibility(View.GONE);
    }
    public void refreshProfile()
    {
        profileFragment.updateAccountInfo();
    }

    /**
     * Logs in with the stored credentials and rebuilds settingInfo. cal then runs with no
     * arguments whichever branch was taken.
     */
    public void loadAccountInfo( final ICallback cal){

        WebServiceUtils.loginWithStoredCredentials(new ICallback() {
            @Override
            public Object doIt(Object... params) {
                // params[0] is the success flag and params[1] the AccountPremium on success; a
                // null flag would throw on unboxing.
                if ((Boolean)params[0]) {
                    AccountPremium ac = (AccountPremium) params[1];
                    // Needs currentUser to be set, since both branches dereference it.
                    String sipNumber = LinphoneActivity.getInstance().currentUser.getSipNumber();
                    boolean readStatus = CustomSharedPreferences.getBoolean("enable_read_status", true);
                    long expiredDate = ac.getEndPremiumTime();
                    int accountTYpe = ac.getAccountType();
                    String accountTypeName = ac.getAccountTypeName();
                    int document = ac.getDocument();
                    int translate = ac.getTranslate();
                    int groupchat = ac.getGroupchat();
                    int groupcall = ac.getGroupcall();
                    int video = ac.getVideo();
                    int game = ac.getGame();
                    // Read status comes from preferences with a default of true, and the two
                    // trailing strings are empty.
                    settingInfo = new SettingInfo(sipNumber, expiredDate, accountTYpe, accountTypeName, readStatus, " Version 2.5.5", document, translate, video, groupchat, groupcall, game, "", "");
                    // Store the account data locally only when it differs from the current user's
                    if (settingInfo.getExpireTime() != LinphoneActivity.getInstance().currentUser.getExpiredDate() || settingInfo.getAccountType() != LinphoneActivity.getInstance().currentUser.getAccountTypeId() || !settingInfo.getAccountTypeName().equals(LinphoneActivity.getInstance().currentUser.getAccountTypeName())) {
                        App.getBelrotecDatabaseManager().setUserInt("ROLE_ID", settingInfo.getAccountType());
                        App.getBelrotecDatabaseManager().setUserString("ACCOUNT_TYPE_NAME", settingInfo.getAccountTypeName());
                        App.getBelrotecDatabaseManager().setUserLong("EXPIRY_TIME", settingInfo.getExpireTime());
                    }
                } else {
                    // On failure the stored settings are kept, but account type and expiry are
                    // overridden from the current user.
                    settingInfo = App.getBelrotecDatabaseManager().getSettings();
                    int userAccountTypeId = LinphoneActivity.getInstance().currentUser.getAccountTypeId();
                    // Type ids of 1 or below become 5: id 3 stays 3, and id 1 becomes 5.
                    int accounTypetId = userAccountTypeId > 1 ? userAccountTypeId : 5;
                    Long expiredDate = LinphoneActivity.getInstance().currentUser.getExpiredDate();
                    // A missing expiry is set to the current time plus a fixed offset in
                    // milliseconds.
                    expiredDate = expiredDate == null ? Long.valueOf(System.currentTimeMillis() + 1471228928L) : expiredDate;

                    settingInfo.setAccountType(accounTypetId);
                    settingInfo.setExpireTime(expiredDate);


                }
                // Runs after either branch, so the caller can read settingInfo inside it.
                if(cal != null){
                    cal.doIt();
                }
                return null;
            }
        });
    }
}
