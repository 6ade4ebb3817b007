/*
 * Listener for the Facebook login result on LinphoneActivity. Failures log the reason or print the
 * stack trace and show the facebook_login_failed error on the activity instance. A successful
 * login starts loading, hands a friends-request callback to access$5800 and then requests the user
 * profile.
 */
package belrotec.com;

import facebook.Facebook;

import belrotec.com.common.Logger;
import belrotec.com.utils.AlertDialogPopupUtils;
import belrotec.com.utils.Utils;

class LinphoneActivity$10 implements Facebook.OnLoginListener {
   LinphoneActivity$10(LinphoneActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onFail(String reason) {
      Logger.d("belrotec.com.LinphoneActivity", reason);
      String message = Utils.getStringResource(R.string.facebook_login_failed);
      AlertDialogPopupUtils.showErrorDialog(LinphoneActivity.getInstance(), message, true);
   }

   @Override
   public void onException(Throwable error) {
      error.printStackTrace();
      String message = Utils.getStringResource(R.string.facebook_login_failed);
      AlertDialogPopupUtils.showErrorDialog(LinphoneActivity.getInstance(), message, true);
   }

   @Override
   public void onThinking() {
   }

   @Override
   public void onLogin() {
      this.activity.startLoading();
      LinphoneActivity.access$5800(this.activity, new LinphoneActivity$10$1(this));
      this.activity.requestFacebookProfile();
   }

   @Override
   public void onNotAcceptingPermissions() {
      // A refused permission shows the error only when googlePlusEnabled is set; otherwise it
      // passes without any message.
      if(this.activity.googlePlusEnabled) {
         String message = Utils.getStringResource(R.string.facebook_login_failed);
         AlertDialogPopupUtils.showErrorDialog(LinphoneActivity.getInstance(), message, true);
      }

   }

   final LinphoneActivity activity;
}
