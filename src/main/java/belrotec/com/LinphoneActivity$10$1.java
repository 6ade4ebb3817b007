/*
 * Callback that only asks the activity to request the Facebook friend list; LinphoneActivity$10
 * creates it in onLogin.
 */
package belrotec.com;

import com.talroren.extras.ICallback;

class LinphoneActivity$10$1 implements ICallback {
   LinphoneActivity$10$1(LinphoneActivity$10 owner) {
      this.owner = owner;
   }

   @Override
   public Object doIt(Object... args) {
      this.owner.activity.requestFacebookFriends();
      return null;
   }

   final LinphoneActivity$10 owner;
}
