/*
 * Handles a contact request result whose arguments are a Boolean flag, a MessageResponse and an
 * ExtendedContact, in that order. On success with status "1" and a contact, it updates the contact
 * and shows it on a tablet when the contacts fragment is visible. It then passes the contact to
 * the optional next callback.
 */
package belrotec.com;

import com.talroren.extras.ICallback;

import belrotec.com.models.ExtendedContact;
import belrotec.com.network_services.models.response.MessageResponse;
import belrotec.com.utils.ScreenUtils;

class LinphoneActivity$76 implements ICallback {
    final LinphoneActivity activity;
    final ICallback callback;
    
    LinphoneActivity$76(final LinphoneActivity activity, final ICallback callback) {
        this.activity = activity;
        this.callback = callback;
    }
    
    @Override
    public Object doIt(Object... objects) {
        final Boolean valueOf = (Boolean)objects[0];
        final MessageResponse messageResponse = (MessageResponse)objects[1];
        final ExtendedContact extendedContact = (ExtendedContact)objects[2];
        // The flag is checked first, so the status is read only when it is true; a null Boolean
        // would throw on unboxing.
        if (valueOf && messageResponse.getStatus().equals("1") && extendedContact != null) {
            this.activity.updateContact(extendedContact);
            // When noActivity is set, only the display step is skipped; the update and the
            // callback still run.
            if (!MessageServices.noActivity) {
                final ContactsFragment contactsFragment = this.activity.getContactsFragment();
                if (ScreenUtils.isTablet() && contactsFragment.isVisible()) {
                    this.activity.showContact(extendedContact);
                }
            }
            if (this.callback != null) {
                this.callback.doIt(extendedContact);
            }
        }
        return null;
    }
}
