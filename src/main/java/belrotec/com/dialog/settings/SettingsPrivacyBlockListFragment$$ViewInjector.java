/*
 * Binds the block list fragment's ListView field to the view with id lv_blockList in a source, and
 * clears it on reset; the fragment sets an adapter on this field during setup.
 */
package belrotec.com.dialog.settings;

import android.widget.ListView;

import butterknife.ButterKnife;

import belrotec.com.R;

public class SettingsPrivacyBlockListFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final belrotec.com.dialog.settings.SettingsPrivacyBlockListFragment target, Object source) {
        target.blockListView = (ListView) finder.findRequiredView(source, R.id.lv_blockList, "field 'blockListView'");
    }

    public static void reset(belrotec.com.dialog.settings.SettingsPrivacyBlockListFragment target) {
        target.blockListView = null;
    }
}
