/*
 * Checkbox listener bound to one contact row. Each change of checked state passes the row's
 * ExtendedContact and the new state, boxed as Boolean, to the adapter's selectionCallback. If that
 * callback is null, nothing happens. It fires on setChecked calls as well as on taps.
 */
package belrotec.com;

import android.widget.CompoundButton;

import belrotec.com.models.ExtendedContact;

class ChatFragment$ContactListAdapter$1 implements CompoundButton.OnCheckedChangeListener {
    final ChatFragment.ContactListAdapter adapter;
    final ExtendedContact contact;

    ChatFragment$ContactListAdapter$1(ChatFragment.ContactListAdapter contactListAdapter, ExtendedContact extendedContact) {
        this.adapter = contactListAdapter;
        this.contact = extendedContact;
    }

    @Override
    public void onCheckedChanged(CompoundButton cb, boolean checked) {
        if (this.adapter.selectionCallback != null) {
            this.adapter.selectionCallback.doIt(this.contact, Boolean.valueOf(checked));
        }
    }
}
