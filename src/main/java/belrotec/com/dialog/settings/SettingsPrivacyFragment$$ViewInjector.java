/*
 * Binds the privacy fragment's four view fields to the read-status row, its Switch, the block list
 * row and that row's arrow image, all looked up by id in a source. The fragment's setup code
 * attaches listeners and sets sizes on all four, so inject must run first. reset nulls the fields
 * afterwards.
 */
package belrotec.com.dialog.settings;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.ButterKnife;

import belrotec.com.R;

public class SettingsPrivacyFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final belrotec.com.dialog.settings.SettingsPrivacyFragment target, Object source) {
        target.sendReadStatusSettingView = (RelativeLayout) finder.findRequiredView(source, R.id.rl_read_status_setting_view, "field 'sendReadStatusSettingView'");
        target.swtReadStatusEnable = (Switch) finder.findRequiredView(source, R.id.switch_read_status, "field 'swtReadStatusEnable'");
        target.blockListSettingView = (RelativeLayout) finder.findRequiredView(source, R.id.rl_block_list_setting_view, "field 'blockListSettingView'");
        target.imgv_next_privacy_block_list = (ImageView) finder.findRequiredView(source, R.id.imgv_next_privacy_block_list, "field 'imgv_next_privacy_block_list'");
    }

    public static void reset(belrotec.com.dialog.settings.SettingsPrivacyFragment target) {
        target.sendReadStatusSettingView = null;
        target.swtReadStatusEnable = null;
        target.blockListSettingView = null;
        target.imgv_next_privacy_block_list = null;
    }
}
