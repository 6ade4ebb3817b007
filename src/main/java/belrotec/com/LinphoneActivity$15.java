/*
 * Checks a token result. A usable token is forwarded to the callback given at construction, and
 * anything else shows the google_sign_in_failed dialog.
 */
package belrotec.com;

import com.talroren.extras.ICallback;

import belrotec.com.utils.AlertDialogPopupUtils;
import belrotec.com.utils.Utils;

class LinphoneActivity$15 implements ICallback {
   LinphoneActivity$15(LinphoneActivity activity, ICallback callback) {
      this.activity = activity;
      this.callback = callback;
   }

   @Override
   public Object doIt(Object... args) {
      String token = (String)args[0];
      // The literal string "null" counts as missing, the same as an empty token. With a null
      // callback, a good token is dropped silently.
      if(Utils.isNotEmpty(token) && !token.equals("null")) {
         if(this.callback != null) {
            this.callback.doIt(token);
         }
      } else {
         String message = Utils.getStringResource(R.string.google_sign_in_failed);
         AlertDialogPopupUtils.showErrorDialog(LinphoneActivity.getInstance(), message, true);
      }

      return null;
   }

   final LinphoneActivity activity;
   final ICallback callback;
}
