/*
 * Handles the server reply to an email login. On success it builds LinphoneActivity.currentUser
 * from the EmailLogin reply plus the email and the second string captured at construction, then
 * registers and saves it. It submits the SIP credentials, closes setup, loads the reply's JSON
 * friend list into the activity and runs afterLogin with the given callback. On failure it picks a
 * dialog from the reply's status and message, then calls the callback, if any, with no arguments.
 */
package belrotec.com;

import com.talroren.extras.ICallback;
import com.talroren.utils.AccountRoles;

import belrotec.com.app.App;
import belrotec.com.databases.common.UserInformation;
import belrotec.com.network_services.models.response.EmailLogin;
import belrotec.com.network_services.models.response.MessageResponse;
import belrotec.com.setup.SetupActivity;
import belrotec.com.utils.AlertDialogPopupUtils;
import belrotec.com.utils.Constants;
import belrotec.com.utils.SessionChecking;
import belrotec.com.utils.Utils;

class LinphoneActivity$17 implements ICallback {
   LinphoneActivity$17(LinphoneActivity activity, String email, String sessionToken, ICallback callback, boolean showDialog) {
      this.activity = activity;
      this.email = email;
      this.sessionToken = sessionToken;
      this.callback = callback;
      this.showDialog = showDialog;
   }

   @Override
   public Object doIt(Object... args) {
      // args[0] is the success flag. On success args[1] is an EmailLogin; otherwise it is a
      // MessageResponse or null.
      if((Boolean)args[0]) {
         EmailLogin login = (EmailLogin)args[1];
         LinphoneActivity.currentUser = new UserInformation();
         LinphoneActivity.currentUser.setRoleId(Integer.valueOf(login.getAccountType()));
         LinphoneActivity.currentUser.setPictureUrl(login.getAvatarPath());
         LinphoneActivity.currentUser.setThumbnailUrl(login.getCoverPhoto());
         LinphoneActivity.currentUser.setEmail(this.email);
         LinphoneActivity.currentUser.setExpiryTime(Long.valueOf(login.getEndPremiumTime()));
         LinphoneActivity.currentUser.setFacebookId(login.getFacebookID());
         LinphoneActivity.currentUser.setFirstName(login.getFirstname());
         LinphoneActivity.currentUser.setLastName(login.getLastname());
         LinphoneActivity.currentUser.setUserId(login.getAccountID());
         LinphoneActivity.currentUser.setLoginType(Integer.valueOf(2));
         LinphoneActivity.currentUser.setSipUsername(login.getSipNumber());
         LinphoneActivity.currentUser.setSipPassword(login.getSipPassword());
         // Signup type is fixed to "2" and login type to 2 here, whereas the other login replies
         // copy the signup type from the server's status.
         LinphoneActivity.currentUser.setSignupType("2");
         LinphoneActivity.currentUser.setDeviceId(this.sessionToken);
         LinphoneActivity.currentUser.setSessionToken(login.getPassword());
         AccountRoles.initUserInfo(LinphoneActivity.currentUser.getUserId(), LinphoneActivity.currentUser.getFacebookId(), LinphoneActivity.currentUser.getFirstName(), LinphoneActivity.currentUser.getLastName(), "", LinphoneActivity.currentUser.getSipUsername(), LinphoneActivity.currentUser.getSipPassword(), LinphoneActivity.currentUser.getDeviceId(), LinphoneActivity.currentUser.getSessionToken(), "", LinphoneActivity.currentUser.getPictureUrl(), LinphoneActivity.currentUser.getSignupType(), LinphoneActivity.currentUser.getEmail(), LinphoneActivity.currentUser.getLoginType().intValue(), LinphoneActivity.currentUser.getRoleId().intValue(), LinphoneActivity.currentUser.getAccountStatus(), LinphoneActivity.currentUser.getExpiryTime().longValue());
         App.getBelrotecDatabaseManager().saveUserInformation(LinphoneActivity.currentUser);
         // Credentials are taken straight from the reply rather than from currentUser, though both
         // hold the same values at this point. closeSetup is called only after they are submitted.
         SetupActivity.getInstance().submitCredentials(login.getSipNumber(), login.getSipPassword(), Constants.defaultDomain);
         SetupActivity.getInstance().closeSetup();
         this.activity.setupSettingsDialog();
         this.activity.initBelrotecHeader();
         // The friend list arrives as JSON inside the login reply and is applied before
         // initContacts runs.
         String friendListJson = login.getVoxipadList();
         this.activity.setFriendListFromJson(friendListJson);
         this.activity.initContacts();
         // On success the callback goes to afterLogin instead of being called directly; on failure
         // it is invoked further down.
         this.activity.afterLogin(this.callback);
         SessionChecking.scheduleDailyCheck(false);
      } else {
         if(args[1] != null) {
            MessageResponse response = (MessageResponse)args[1];
            String message = response.getMessage();
            // With status "10", a message of "null" shows account_not_activated as a message
            // dialog when showDialog is true, or a login_failed error otherwise. An empty message
            // gives server_error. Any other message under status 10 shows no dialog.
            if(response.getStatus().equals("10")) {
               if(message.equals("null")) {
                  if(this.showDialog) {
                     String text = Utils.getStringResource(R.string.account_not_activated);
                     AlertDialogPopupUtils.showMessageDialog(SetupActivity.getInstance(), text);
                  } else {
                     String text = Utils.getStringResource(R.string.login_failed);
                     AlertDialogPopupUtils.showErrorDialog(SetupActivity.getInstance(), text, false);
                  }
               } else if(message.equals("")) {
                  String text = Utils.getStringResource(R.string.server_error);
                  AlertDialogPopupUtils.showErrorDialog(SetupActivity.getInstance(), text, false);
               }
            } else {
               // Every other status shows the server's own message text on the setup screen.
               AlertDialogPopupUtils.showErrorDialog(SetupActivity.getInstance(), message, false);
            }
         } else {
            // Without a reply object, the error goes to LinphoneActivity rather than
            // SetupActivity, and its last argument is true rather than false.
            String text = Utils.getStringResource(R.string.server_error);
            AlertDialogPopupUtils.showErrorDialog(LinphoneActivity.getInstance(), text, true);
         }

         // The callback is called with an empty argument array, so it must not read args[0] on
         // this path.
         if(this.callback != null) {
            this.callback.doIt();
         }
      }

      return null;
   }

   final LinphoneActivity activity;
   final ICallback callback;
   final String email;
   final boolean showDialog;
   final String sessionToken;
}
