/*
 * Commons Collections predicate that keeps a contact when its lower-cased name contains the query
 * as given. For example, a name of Anna matches nn but not NN, and an empty query matches every
 * contact.
 */
package belrotec.com;

import org.apache.commons.collections4.Predicate;

import belrotec.com.models.ExtendedContact;

class ChatFragment$ContactListAdapter$3 implements Predicate {
    final ChatFragment.ContactListAdapter adapter;
    final String query;

    ChatFragment$ContactListAdapter$3(ChatFragment.ContactListAdapter contactListAdapter, String query) {
        this.adapter = contactListAdapter;
        this.query = query;
    }

    @Override
    public boolean evaluate(Object contact) {
        return matchesQuery((ExtendedContact) contact);
    }

    public boolean matchesQuery(ExtendedContact contact) {
        return contact.getName().toLowerCase().contains(this.query);
    }
}
