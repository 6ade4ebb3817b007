/*
 * Row click listener that flips the bound CheckBox through setChecked, so a tap on the row fires
 * the checkbox's change listener just like a tap on the box.
 */
package belrotec.com;

import android.view.View;
import android.widget.CheckBox;

class ChatFragment$ContactListAdapter$2 implements View.OnClickListener {
    final ChatFragment.ContactListAdapter adapter;
    final CheckBox checkBox;

    ChatFragment$ContactListAdapter$2(ChatFragment.ContactListAdapter contactListAdapter, CheckBox checkBox) {
        this.adapter = contactListAdapter;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        this.checkBox.setChecked(!this.checkBox.isChecked());
    }
}
