/*
 * Listener for the Facebook profile request. A profile with a usable email is stored in
 * LinphoneActivity.profile. On a first login that profile is also sent to the server as a
 * FacebookSignup, and LinphoneActivity$12$1 handles the reply. A profile without a usable email is
 * rejected with the facebook_no_email dialog.
 */
package belrotec.com;

import android.os.Build;

import facebook.Facebook;
import facebook.entities.Profile;

import java.util.UUID;

import belrotec.com.common.Logger;
import belrotec.com.network_services.WebServiceUtils;
import belrotec.com.network_services.models.request.FacebookSignup;
import belrotec.com.utils.AlertDialogPopupUtils;
import belrotec.com.utils.SessionChecking;
import belrotec.com.utils.Utils;

class LinphoneActivity$12 implements Facebook.OnProfileRequestListener {
   LinphoneActivity$12(LinphoneActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onFail(String reason) {
      Logger.d("belrotec.com.LinphoneActivity", reason);
      String message = Utils.getStringResource(R.string.facebook_profile_failed);
      AlertDialogPopupUtils.showErrorDialog(LinphoneActivity.getInstance(), message, true);
   }

   @Override
   public void onThinking() {
   }

   @Override
   public void onException(Throwable error) {
      // Exceptions show the profile error only when googlePlusEnabled is set; otherwise nothing is
      // reported.
      if(this.activity.googlePlusEnabled) {
         String message = Utils.getStringResource(R.string.facebook_profile_failed);
         AlertDialogPopupUtils.showErrorDialog(LinphoneActivity.getInstance(), message, true);
      }

   }

   @Override
   public void onComplete(Profile result) {
      // The email must be non-empty and must not be the literal text "null". An email of "null"
      // falls through to the facebook_no_email dialog.
      if(Utils.isNotEmpty(result.getEmail()) && !result.getEmail().equals("null")) {
         LinphoneActivity.profile = result;
         this.activity.markCoverReady();
         // Signup runs only on a first login. On later logins the profile is stored and the
         // pending flag cleared without any server call here.
         if(this.activity.firstLogin) {
            String id = LinphoneActivity.profile.getId();
            String email = LinphoneActivity.profile.getEmail();
            String accessToken = this.activity.getFacebook().getAccessToken();
            // A new random device id is made for every signup request and handed to the reply
            // callback, so the saved user carries the same value.
            String deviceId = UUID.randomUUID().toString();
            String model = Build.MODEL;
            String release = Build.VERSION.RELEASE;
            String locale = Utils.getStringResource(com.talroren.whiteboard_view_library.R.string.locale);
            FacebookSignup signup = new FacebookSignup(id, "", "", email, deviceId, model, release, accessToken, " Version 2.5.5", locale);
            WebServiceUtils.loginWithFacebook(signup, new LinphoneActivity$12$1(this, deviceId));
         }

         // This runs right after loginWithFacebook is called, not from its reply callback, and
         // setLoggedOut receives the same false value.
         LinphoneActivity.isLoginPending = false;
         SessionChecking.setLoggedOut(LinphoneActivity.isLoginPending);
      } else {
         String message = Utils.getStringResource(R.string.facebook_no_email);
         AlertDialogPopupUtils.showErrorDialog(LinphoneActivity.getInstance(), message, true);
      }

   }

   final LinphoneActivity activity;
}
