/*
 * Shows a looked-up contact in whichever call popup concerns it. The outgoing popup is used when
 * it is shown and its call is with this number, and the contact's first address, name and photo
 * URL are then copied into CallingConstants. Otherwise a visible incoming popup shows the contact.
 */
package belrotec.com;

import com.talroren.extras.ICallback;

import java.util.ArrayList;
import java.util.List;

import belrotec.com.models.ExtendedContact;
import belrotec.com.utils.CallingConstants;

class LinphoneActivity$77 implements ICallback {
    final LinphoneActivity activity;
    final String number;
    
    LinphoneActivity$77(final LinphoneActivity activity, final String number) {
        this.activity = activity;
        this.number = number;
    }
    
    @Override
    public Object doIt(Object... objects) {
        final ExtendedContact extendedContact = (ExtendedContact)objects[0];
        if (this.activity.outgoingPopup != null && this.activity.outgoingPopup.isPopupShown() && this.activity.outgoingPopup.isCallWith(this.number)) {
            final List<ExtendedContact> list = new ArrayList<ExtendedContact>();
            list.add(extendedContact);
            this.activity.outgoingPopup.showContacts(list);
            // The first of the contact's numbers or addresses becomes the SIP URI, and an empty
            // list would throw here.
            CallingConstants.sipUri = (String)extendedContact.getNumerosOrAddresses().get(0);
            CallingConstants.displayName = extendedContact.getName();
            CallingConstants.extraInfo = extendedContact.getPhotoUrl();
        }
        else if (this.activity.incomingPopup != null && this.activity.incomingPopup.isVisible()) {
            this.activity.incomingPopup.showContact(extendedContact);
        }
        return null;
    }
}
