/*
 * Handles a contact request result whose arguments are a Boolean flag, a MessageResponse and an
 * ExtendedContact. A status "1" success with a contact updates it, and shows it when showFragment
 * is set and noActivity is clear. Unlike LinphoneActivity$76, the optional next callback is called
 * on failure too.
 */
package belrotec.com;

import com.talroren.extras.ICallback;

import belrotec.com.common.Logger;
import belrotec.com.models.ExtendedContact;
import belrotec.com.network_services.models.response.MessageResponse;

class LinphoneActivity$78 implements ICallback {
    final LinphoneActivity activity;
    final ICallback callback;
    final boolean showFragment;
    
    LinphoneActivity$78(final LinphoneActivity activity, final boolean showFragment, final ICallback callback) {
        this.activity = activity;
        this.showFragment = showFragment;
        this.callback = callback;
    }
    
    @Override
    public Object doIt(Object... objects) {
        final Boolean valueOf = (Boolean)objects[0];
        final MessageResponse messageResponse = (MessageResponse)objects[1];
        final ExtendedContact extendedContact = (ExtendedContact)objects[2];
        if (valueOf && messageResponse.getStatus().equals("1") && extendedContact != null) {
            this.activity.updateContact(extendedContact);
            if (!MessageServices.noActivity && this.showFragment) {
                this.activity.showContact(extendedContact);
            }
        }
        // The callback receives the Boolean flag rather than the contact, so it learns only
        // whether the request succeeded.
        if (this.callback != null) {
            this.callback.doIt(valueOf);
        }
        // A failed lookup or a transport error comes without a response.
        Logger.d("belrotec.com.LinphoneActivity", messageResponse != null ? messageResponse.getMessage() : "no response");
        return null;
    }
}
