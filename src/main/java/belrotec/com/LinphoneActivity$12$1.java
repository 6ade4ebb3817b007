/*
 * Handles the server reply to the Facebook signup request. On success it builds a new
 * LinphoneActivity.currentUser from the reply and the static Facebook profile, registers it with
 * AccountRoles and saves it. It then submits the SIP credentials through SetupActivity and lets
 * the activity rebuild its settings, header and post-login state. On failure it stops loading and
 * shows either the server message or a generic server error. LinphoneActivity.profile must already
 * be set when this runs.
 */
package belrotec.com;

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

class LinphoneActivity$12$1 implements ICallback {
   LinphoneActivity$12$1(LinphoneActivity$12 owner, String uuid) {
      this.owner = owner;
      this.uuid = uuid;
   }

   @Override
   public Object doIt(Object... args) {
      // args[0] is the success flag. On success args[1] is a FacebookLogin; otherwise it is a
      // MessageResponse or null.
      if((Boolean)args[0]) {
         FacebookLogin login = (FacebookLogin)args[1];
         LinphoneActivity.currentUser = new UserInformation();
         LinphoneActivity.currentUser.setUserId(login.getAccountId());
         LinphoneActivity.currentUser.setFacebookId(LinphoneActivity.profile.getId());
         LinphoneActivity.currentUser.setRoleId(Integer.valueOf(login.getAccountType()));
         LinphoneActivity.currentUser.setEmail(LinphoneActivity.profile.getEmail());
         LinphoneActivity.currentUser.setExpiryTime(Long.valueOf(login.getEndPremiumTime()));
         // When the profile has no picture, a Graph API picture address is built from the Facebook
         // id, with width and height both set to 200.
         if(Utils.isNotEmpty(LinphoneActivity.profile.getPicture())) {
            LinphoneActivity.currentUser.setPictureUrl(LinphoneActivity.profile.getPicture());
         } else {
            LinphoneActivity.currentUser.setPictureUrl("https://graph.facebook.com/" + LinphoneActivity.profile.getId() + "/picture?width=" + 200 + "&height=" + 200);
         }

         // The profile's whole name is stored as the first name, and the last name is left empty.
         LinphoneActivity.currentUser.setFirstName(LinphoneActivity.profile.getName());
         LinphoneActivity.currentUser.setLastName("");
         LinphoneActivity.currentUser.setLoginType(Integer.valueOf(0));
         LinphoneActivity.currentUser.setSipUsername(login.getSipNumber());
         LinphoneActivity.currentUser.setSipPassword(login.getSipPassword());
         LinphoneActivity.currentUser.setSignupType(login.getStatus());
         // The device id is the random UUID made when the signup request was built, passed in
         // through the constructor.
         LinphoneActivity.currentUser.setDeviceId(this.uuid);
         LinphoneActivity.currentUser.setSessionToken(login.getPassword());
         // AccountRoles receives the values just set on currentUser, with empty strings in the
         // fifth and tenth positions. This happens before the record is saved and the credentials
         // are submitted.
         AccountRoles.initUserInfo(LinphoneActivity.currentUser.getUserId(), LinphoneActivity.currentUser.getFacebookId(), LinphoneActivity.currentUser.getFirstName(), LinphoneActivity.currentUser.getLastName(), "", LinphoneActivity.currentUser.getSipUsername(), LinphoneActivity.currentUser.getSipPassword(), LinphoneActivity.currentUser.getDeviceId(), LinphoneActivity.currentUser.getSessionToken(), "", LinphoneActivity.currentUser.getPictureUrl(), LinphoneActivity.currentUser.getSignupType(), LinphoneActivity.currentUser.getEmail(), LinphoneActivity.currentUser.getLoginType().intValue(), LinphoneActivity.currentUser.getRoleId().intValue(), LinphoneActivity.currentUser.getAccountStatus(), LinphoneActivity.currentUser.getExpiryTime().longValue());
         App.getBelrotecDatabaseManager().saveUserInformation(LinphoneActivity.currentUser);
         SetupActivity.getInstance().submitCredentials(LinphoneActivity.currentUser.getSipUsername(), LinphoneActivity.currentUser.getSipPassword(), Constants.defaultDomain);
         this.owner.activity.setupSettingsDialog();
         this.owner.activity.initBelrotecHeader();
         // pendingCallback is read from the activity when the reply arrives, not when the request
         // was sent.
         this.owner.activity.afterLogin(this.owner.activity.pendingCallback);
         SessionChecking.scheduleDailyCheck(false);
      } else {
         // Loading is stopped here only on the failure path.
         this.owner.activity.stopLoading();
         String message;
         // When there is no MessageResponse to read, the generic server_error string is shown
         // instead.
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

   final LinphoneActivity$12 owner;
   final String uuid;
}
