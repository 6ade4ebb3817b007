/*
 * Binds and clears the two view fields of a cover row holder. The holder's constructor reaches
 * inject through ButterKnife.inject, and reset sets both fields back to null.
 */
package belrotec.com.dialog.settings;

import android.widget.ImageView;

import butterknife.ButterKnife;

public class SettingsProfileFragmentForPhone$CoverAdapter$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final SettingsProfileFragmentForPhone.CoverAdapter.ViewHolder target, Object source) {
        target.mainView = finder.findRequiredView(source, 2131624077, "field 'main_view'");
        target.avatarView = (ImageView) finder.findRequiredView(source, 2131624078, "field 'avatar'");
    }

    public static void reset(SettingsProfileFragmentForPhone.CoverAdapter.ViewHolder target) {
        target.mainView = null;
        target.avatarView = null;
    }
}
