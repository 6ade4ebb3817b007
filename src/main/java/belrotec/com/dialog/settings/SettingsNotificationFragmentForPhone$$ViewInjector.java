/*
 * Binds the notification fragment's three view fields to views looked up by id in a source, and
 * later clears them. The fragment reads these fields in its setup code, so inject has to run
 * before that code. Each lookup passes a field description that ButterKnife's findRequiredView
 * reports if the id is absent.
 */
package belrotec.com.dialog.settings;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import belrotec.com.R;

public class SettingsNotificationFragmentForPhone$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final belrotec.com.dialog.settings.SettingsNotificationFragmentForPhone target, Object source) {
        target.txvNotificationContent = (TextView) finder.findRequiredView(source, R.id.txv_notification_contents, "field 'txvNotificationContent'");
        target.txvVersion = (TextView) finder.findRequiredView(source, R.id.txv_version, "field 'txvVersion'");
        target.footer = (LinearLayout) finder.findRequiredView(source, R.id.ll_footer, "field 'footer'");
    }

    /**
     * Sets the same three fields back to null, so the fragment stops holding references to views
     * that are being discarded.
     */
    public static void reset(belrotec.com.dialog.settings.SettingsNotificationFragmentForPhone target) {
        target.txvNotificationContent = null;
        target.txvVersion = null;
        target.footer = null;
    }
}
