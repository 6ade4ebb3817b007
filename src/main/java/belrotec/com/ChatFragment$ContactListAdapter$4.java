/*
 * Comparator that orders contacts by name ignoring case, using String.compareTo on lower-cased
 * names. For example, Bob sorts before carol, and names equal apart from case compare as 0.
 */
package belrotec.com;

import java.util.Comparator;

import belrotec.com.models.ExtendedContact;

class ChatFragment$ContactListAdapter$4 implements Comparator {
    final ChatFragment.ContactListAdapter adapter;

    ChatFragment$ContactListAdapter$4(ChatFragment.ContactListAdapter contactListAdapter) {
        this.adapter = contactListAdapter;
    }

    @Override
    public int compare(Object contact, Object t1) {
        return compareByName((ExtendedContact) contact, (ExtendedContact) t1);
    }

    public int compareByName(ExtendedContact contact, ExtendedContact contact1) {
        return contact.getName().toLowerCase().compareTo(contact1.getName().toLowerCase());
    }
}
