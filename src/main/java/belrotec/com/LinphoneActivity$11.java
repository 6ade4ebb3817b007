/*
 * Listener for the Facebook friends request. It turns each returned profile into an
 * ExtendedContact in the shared App.contacts list and then asks the activity to rebuild its
 * contacts. Failures and exceptions are only logged.
 */
package belrotec.com;

import facebook.Facebook;
import facebook.entities.Profile;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import belrotec.com.app.App;
import belrotec.com.common.Logger;
import belrotec.com.models.ExtendedContact;

class LinphoneActivity$11 implements Facebook.OnFriendsRequestListener {
   LinphoneActivity$11(LinphoneActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onFail(String reason) {
      Logger.d("belrotec.com.LinphoneActivity", reason);
   }

   @Override
   public void onException(Throwable error) {
      Logger.d("belrotec.com.LinphoneActivity", error.getMessage());
   }

   @Override
   public void onThinking() {
   }

   @Override
   public void onComplete(List<Profile> profiles) {
      // An existing shared list is reused and emptied, so earlier friends are replaced rather than
      // appended. An empty result leaves the list empty before initContacts runs.
      if(App.contacts == null) {
         App.contacts = new ArrayList();
      } else {
         App.contacts.clear();
      }

      Iterator iterator = profiles.iterator();

      while(iterator.hasNext()) {
         Profile profile = (Profile)iterator.next();
         // Every friend gets the same two trailing flags, false then true.
         ExtendedContact contact = new ExtendedContact(profile.getId(), profile.getName(), profile.getFirstName(), profile.getLastName(), profile.getPicture(), false, true);
         App.contacts.add(contact);
      }

      this.activity.initContacts();
   }

   final LinphoneActivity activity;
}
