/*
 * Merges freshly fetched account info for one user with the stored copy of that contact, then
 * spreads the result. doIt fills in the local blocked and deleted flags and, when needed, the
 * names. It then passes the contact to the wrapped callback, saves it through the contact DAO and
 * swaps it into the shared App.contacts and App.contactList lists.
 */
package belrotec.com.network_services;

import com.talroren.extras.ICallback;

import java.util.ArrayList;
import java.util.HashSet;

import belrotec.com.app.App;
import belrotec.com.models.ExtendedContact;
import belrotec.com.network_services.models.response.AccountInfo;
import belrotec.com.utils.Utils;

final class AccountInfoCallback implements ICallback {
    final String userId;
    final ICallback callback;

    AccountInfoCallback(String userId, ICallback callback) {
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    public Object doIt(Object... params) {
        Boolean isSuccess = (Boolean) params[0];
        AccountInfo accountInfo = (AccountInfo) params[1];
        if (isSuccess && accountInfo != null) {
            ExtendedContact contact = WebServiceUtils.toExtendedContact(accountInfo, userId);
            ExtendedContact contact1 = App.findContact(userId);
            // Blocked and deleted states come from the stored contact, not from the server data,
            // so they survive the refresh.
            contact.setIsBlocked(contact1.getIsBlocked());
            contact.setIsDeleted(contact1.getIsDeleted());
            // Fill blank name fields from the stored contact
            if(contact.getFirstName().equals("")
                    && contact.getLastName().equals("")
                    && contact.getName().equals("")){
                // Names are copied only when all three are empty; if any one is set, the server
                // values all stay.
                contact.setFirstName(contact1.getFirstName());
                contact.setLastName(contact1.getLastName());
                contact.setName(contact1.getName());
            }
            // The callback sees the merged contact before it is saved or placed in the lists.
            callback.doIt(contact);
            App.getBelrotecDatabaseManager().getContactDao().updateContact(contact);
            int idx = App.contacts.indexOf(contact);
            int IdxLst = App.contacts.lastIndexOf(contact);
            if (idx != -1 && IdxLst != -1) {
                if (idx == IdxLst) {
                    App.contacts.set(idx, contact);
                } else {
                    // With several equal matches, the first is replaced and the last dropped when
                    // the first passes Utils.isSingleShortWord and shares its first entry with the
                    // new contact; matches at 2 and 5 give index 2 set and index 5 removed.
                    // Otherwise the last match is checked the same way; if neither passes, the
                    // list is left unchanged.
                    if (Utils.isSingleShortWord(App.contacts.get(idx).getNumerosOrAddresses()) && ((String) App.contacts.get(idx).getNumerosOrAddresses().get(0)).equals(contact.getNumerosOrAddresses().get(0))) {
                        App.contacts.set(idx, contact);
                        App.contacts.remove(IdxLst);
                    } else {
                        if (Utils.isSingleShortWord(App.contacts.get(IdxLst).getNumerosOrAddresses()) && ((String) App.contacts.get(IdxLst).getNumerosOrAddresses().get(0)).equals(contact.getNumerosOrAddresses().get(0))) {
                            App.contacts.set(IdxLst, contact);
                            App.contacts.remove(idx);
                        }
                    }
                }
            }

            int idx1 = App.contactList.indexOf(contact);
            if (idx1 != -1) {
                App.contactList.set(idx1, contact);
            }

            // Remove element duplicated
            HashSet hs = new HashSet(App.contacts);
            App.contacts = new ArrayList<>(hs);
            HashSet hs1 = new HashSet(App.contactList);
            App.contactList = new ArrayList<>(hs1);
        }
        return null;
    }
}
