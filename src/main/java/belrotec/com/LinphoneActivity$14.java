/*
 * Fetches a Google OAuth token for the account signed in on the activity's googleApiClient, asking
 * for the Plus profile and email scopes. The token is returned as the callback result, and any
 * failure yields an empty string.
 */
package belrotec.com;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.plus.Plus;
import com.talroren.extras.ICallback;

import java.io.IOException;

class LinphoneActivity$14 implements ICallback {
   LinphoneActivity$14(LinphoneActivity activity) {
      this.activity = activity;
   }

   @Override
   public Object doIt(Object... args) {
      String token = "";

      try {
         String accountName = Plus.AccountApi.getAccountName(this.activity.googleApiClient);
         // GoogleAuthUtil.getToken blocks on network access and refuses to run on the main thread,
         // so this callback must be invoked off it.
         token = GoogleAuthUtil.getToken(LinphoneActivity.getInstance(), accountName, "oauth2:https://www.googleapis.com/auth/plus.me https://www.googleapis.com/auth/plus.profile.emails.read");
      } catch (UserRecoverableAuthException e) {
         e.printStackTrace();
         // When the user must grant consent, the recovery intent is launched with request code
         // 103. Its result comes back to the activity's onActivityResult under that code.
         this.activity.startActivityForResult(e.getIntent(), 103);
         token = "";
      } catch (IOException e) {
         e.printStackTrace();
      } catch (GoogleAuthException e) {
         e.printStackTrace();
      }

      return token;
   }

   final LinphoneActivity activity;
}
