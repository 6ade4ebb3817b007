/*
 * Handles the server reply to a Google sign-in. The Google profile id, email, picture, name parts
 * and one more string are captured at construction. On success they are merged with the reply into
 * a new LinphoneActivity.currentUser, which is registered with AccountRoles and saved. Its SIP
 * credentials are then submitted, and the activity refreshes its settings, header and contacts and
 * runs afterLogin. On failure loading stops and either the server message or a generic error is
 * shown.
 */
package belrotec.com;

import com.google.android.gms.plus.model.people.Person;
import com.talroren.extras.ICallback;
import com.talroren.utils.AccountRoles;

import belrotec.com.app.App;
import belrotec.com.databases.common.UserInformation;
import belrotec.com.network_services.models.response.FacebookLogin;
import belrotec.com.network_services.models.response.MessageResponse;
import belrotec.com.setup.SetupActivity;
import belrotec.com.utils.AlertDialogPopupUtils;
import belrotec.com.utils.Constants;
import belrotec.com.utils.SessionChecking;
import belrotec.com.utils.Utils;

class LinphoneActivity$16 implements ICallback {
   LinphoneActivity$16(LinphoneActivity activity, String profileId, String email, String pictureUrl, Person.Name nameParts, String locale) {
      this.activity = activity;
      this.profileId = profileId;
      this.email = email;
      this.pictureUrl = pictureUrl;
      this.nameParts = nameParts;
      this.locale = locale;
   }

   @Override
   public Object doIt(Object... args) {
      // args[0] is the success flag. On success args[1] is read as a FacebookLogin, even on this
      // Google path; on failure it is a MessageResponse or null.
      if((Boolean)args[0]) {
         FacebookLogin login = (FacebookLogin)args[1];
         LinphoneActivity.currentUser = new UserInformation();
         LinphoneActivity.currentUser.setUserId(login.getAccountId());
         LinphoneActivity.currentUser.setGoogleId(this.profileId);
         LinphoneActivity.currentUser.setRoleId(Integer.valueOf(login.getAccountType()));
         LinphoneActivity.currentUser.setEmail(this.email);
         LinphoneActivity.currentUser.setExpiryTime(Long.valueOf(login.getEndPremiumTime()));
         // Without a picture URL the field is left unset. The Facebook reply handler, by contrast,
         // builds a fallback address.
         if(Utils.isNotEmpty(this.pictureUrl)) {
            LinphoneActivity.currentUser.setPictureUrl(this.pictureUrl);
         }

         // nameParts is dereferenced here, so it must be non-null whenever the reply succeeds.
         LinphoneActivity.currentUser.setFirstName(this.nameParts.getGivenName());
         LinphoneActivity.currentUser.setLastName(this.nameParts.getFamilyName());
         LinphoneActivity.currentUser.setLoginType(Integer.valueOf(3));
         LinphoneActivity.currentUser.setSipUsername(login.getSipNumber());
         LinphoneActivity.currentUser.setSipPassword(login.getSipPassword());
         LinphoneActivity.currentUser.setSignupType(login.getStatus());
         LinphoneActivity.currentUser.setDeviceId(this.locale);
         LinphoneActivity.currentUser.setSessionToken(login.getPassword());
         AccountRoles.initUserInfo(LinphoneActivity.currentUser.getUserId(), LinphoneActivity.currentUser.getFacebookId(), LinphoneActivity.currentUser.getFirstName(), LinphoneActivity.currentUser.getLastName(), "", LinphoneActivity.currentUser.getSipUsername(), LinphoneActivity.currentUser.getSipPassword(), LinphoneActivity.currentUser.getDeviceId(), LinphoneActivity.currentUser.getSessionToken(), "", LinphoneActivity.currentUser.getPictureUrl(), LinphoneActivity.currentUser.getSignupType(), LinphoneActivity.currentUser.getEmail(), LinphoneActivity.currentUser.getLoginType().intValue(), LinphoneActivity.currentUser.getRoleId().intValue(), LinphoneActivity.currentUser.getAccountStatus(), LinphoneActivity.currentUser.getExpiryTime().longValue());
         App.getBelrotecDatabaseManager().saveUserInformation(LinphoneActivity.currentUser);
         SetupActivity.getInstance().submitCredentials(LinphoneActivity.currentUser.getSipUsername(), LinphoneActivity.currentUser.getSipPassword(), Constants.defaultDomain);
         this.activity.setupSettingsDialog();
         this.activity.initBelrotecHeader();
         // Unlike the Facebook reply handler, this path calls initContacts itself and passes null
         // to afterLogin instead of pendingCallback.
         this.activity.initContacts();
         this.activity.afterLogin((ICallback)null);
         SessionChecking.scheduleDailyCheck(false);
      } else {
         // On failure only loading is stopped. A MessageResponse supplies the dialog text, and
         // otherwise the server_error string is used.
         this.activity.stopLoading();
         String message;
         if(args[1] != null) {
            message = ((MessageResponse)args[1]).getMessage();
            AlertDialogPopupUtils.showErrorDialog(LinphoneActivity.getInstance(), message, true);
         } else {
            message = Utils.getStringResource(R.string.server_error);
            AlertDialogPopupUtils.showErrorDialog(LinphoneActivity.getInstance(), message, true);
         }
      }

      return null;
   }

   final LinphoneActivity activity;
   final String email;
   final String locale;
   final Person.Name nameParts;
   final String pictureUrl;
   final String profileId;
}
