/*
 * Fills one block list row holder with its name TextView, unblock ImageView and container view,
 * looked up by id in the row view. reset nulls all three fields again.
 */
package belrotec.com.dialog.settings;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import belrotec.com.R;

public class SettingsPrivacyBlockListFragment$BlockListAdapter$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final belrotec.com.dialog.settings.SettingsPrivacyBlockListFragment.BlockListAdapter.ViewHolder target, Object source) {
        target.txvName = (TextView) finder.findRequiredView(source, R.id.txv_name, "field 'txvName'");
        target.imgvUnblock = (ImageView) finder.findRequiredView(source, R.id.imgv_unblock, "field 'imgvUnblock'");
        target.mainView = finder.findRequiredView(source, R.id.rl_container, "field 'mainView'");
    }

    public static void reset(belrotec.com.dialog.settings.SettingsPrivacyBlockListFragment.BlockListAdapter.ViewHolder target) {
        target.txvName = null;
        target.imgvUnblock = null;
        target.mainView = null;
    }
}
