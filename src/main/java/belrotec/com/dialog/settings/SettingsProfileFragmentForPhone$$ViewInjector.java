/*
 * Binds the profile fragment's eleven view fields to views found under a source object, and clears
 * them again. inject looks up each view by its numeric id and casts it to the field's type. reset
 * sets the same eleven fields to null, so a field added to one method must be added to the other.
 */
package belrotec.com.dialog.settings;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class SettingsProfileFragmentForPhone$$ViewInjector {
    /**
     * findRequiredView fails on a missing view instead of returning null, and the quoted text
     * names the field in that failure. setupViews in the fragment dereferences these fields
     * without null checks, so each one must be found here.
     */
    public static void inject(ButterKnife.Finder finder, final SettingsProfileFragmentForPhone target, Object source) {
        target.accountTypeText = (TextView) finder.findRequiredView(source, 2131624709, "field 'txvAccountType'");
        target.accountExpiryText = (TextView) finder.findRequiredView(source, 2131624712, "field 'txvAccountExprDate'");
        target.usernameText = (TextView) finder.findRequiredView(source, 2131624702, "field 'txvUsername'");
        target.emailText = (TextView) finder.findRequiredView(source, 2131624705, "field 'txvEmail'");
        target.coverList = (ListView) finder.findRequiredView(source, 2131624699, "field 'lstvCover'");
        target.upgradeAccountView = (RelativeLayout) finder.findRequiredView(source, 2131624714, "field 'upgradeAccountSettingView'");
        // The four row fields are declared as plain View, so these lookups need no cast.
        target.usernameRow = finder.findRequiredView(source, 2131624701, "field 'rl_setting_profile_username'");
        target.expiryRow = finder.findRequiredView(source, 2131624711, "field 'rl_setting_profile_expr'");
        target.accountTypeRow = finder.findRequiredView(source, 2131624708, "field 'rl_setting_profile_account_type'");
        target.emailRow = finder.findRequiredView(source, 2131624704, "field 'rl_setting_profile_email'");
        target.nextUpgradeIcon = (ImageView) finder.findRequiredView(source, 2131624715, "field 'imgv_next_upgrade'");
    }

    /**
     * Clearing the fields drops the fragment's references to views it no longer shows.
     */
    public static void reset(SettingsProfileFragmentForPhone target) {
        target.accountTypeText = null;
        target.accountExpiryText = null;
        target.usernameText = null;
        target.emailText = null;
        target.coverList = null;
        target.upgradeAccountView = null;
        target.usernameRow = null;
        target.expiryRow = null;
        target.accountTypeRow = null;
        target.emailRow = null;
        target.nextUpgradeIcon = null;
    }
}
