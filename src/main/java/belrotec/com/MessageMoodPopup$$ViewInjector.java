/*
 * Binds MessageMoodPopup's containerView and its SatelliteMenu to required views found in the
 * source. reset clears both fields again.
 */
package belrotec.com;

import android.view.ext.SatelliteMenu;

import butterknife.ButterKnife;

public class MessageMoodPopup$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final MessageMoodPopup target , Object source) {
        target.containerView = finder.findRequiredView(source, 2131624100, "field 'containerView'");
        target.menu = (SatelliteMenu) finder.findRequiredView(source, 2131624505, "field 'menu'");
    }

    public static void reset(MessageMoodPopup target) {
        target.containerView = null;
        target.menu = null;
    }
}
