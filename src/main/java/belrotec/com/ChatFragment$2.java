/*
 * Contact selection callback that takes the contact as its first argument and a Boolean as its
 * second: true adds the contact as a recipient of the chat, false removes it.
 */
package belrotec.com;

import com.talroren.extras.ICallback;

import belrotec.com.models.ExtendedContact;

class ChatFragment$2 implements ICallback {
    final ChatFragment fragment;

    ChatFragment$2(final ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object doIt(final Object... array) {
        final ExtendedContact contact = (ExtendedContact) array[0];
        if ((Boolean) array[1]) {
            fragment.addRecipient(contact);
            return null;
        }
        fragment.removeRecipient(contact);
        return null;
    }
}
