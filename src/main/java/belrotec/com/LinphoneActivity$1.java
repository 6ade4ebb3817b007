/*
 * Callback run when settings are confirmed. It copies the settings popup's values into the
 * activity's static field, persists them, rebuilds the account role function types and then
 * refreshes a visible contacts fragment.
 */
package belrotec.com;

import com.talroren.extras.ICallback;

import belrotec.com.app.App;
import belrotec.com.dialog.settings.SettingsDialogPopup;
import belrotec.com.utils.AccountRoles;
import belrotec.com.utils.ScreenUtils;

class LinphoneActivity$1 implements ICallback {
   LinphoneActivity$1(LinphoneActivity activity) {
      this.activity = activity;
   }

   @Override
   public Object doIt(Object... args) {
      LinphoneActivity.settingInfo = SettingsDialogPopup.settingInfo;
      // firstLogin selects saveSettings; every other run goes to updateSettings on the existing
      // record.
      if(this.activity.firstLogin) {
         App.getBelrotecDatabaseManager().saveSettings(LinphoneActivity.settingInfo);
      } else {
         App.getBelrotecDatabaseManager().updateSettings(LinphoneActivity.settingInfo);
      }

      AccountRoles.initFunctionTypes();
      ContactsFragment fragment = this.activity.getContactsFragment();
      // Only a visible contacts fragment is touched. Tablets refresh it in place, and other
      // devices reselect its current tab through the activity.
      if(fragment != null && fragment.isVisible()) {
         if(ScreenUtils.isTablet()) {
            fragment.refresh();
         } else {
            this.activity.selectTab(fragment.getSelectedTab());
         }
      }

      return null;
   }

   final LinphoneActivity activity;
}
