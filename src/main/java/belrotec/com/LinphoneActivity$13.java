/*
 * Callback that takes a Google token from args[0] and passes it to loginWithGoogleToken; a token
 * that fails Utils.isNotEmpty is dropped without a message.
 */
package belrotec.com;

import com.talroren.extras.ICallback;

import belrotec.com.utils.Utils;

class LinphoneActivity$13 implements ICallback {
   LinphoneActivity$13(LinphoneActivity activity) {
      this.activity = activity;
   }

   @Override
   public Object doIt(Object... args) {
      String token = (String)args[0];
      if(Utils.isNotEmpty(token)) {
         this.activity.loginWithGoogleToken(token);
      }

      return null;
   }

   final LinphoneActivity activity;
}
