/*
 * Item click listener that toggles the CheckBox with id cb inside the tapped row, so a tap
 * anywhere on the row acts like a tap on the box.
 */
package belrotec.com;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import butterknife.ButterKnife;

class ChatFragment$6 implements AdapterView.OnItemClickListener {
    final ChatFragment fragment;

    ChatFragment$6(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        ((CheckBox) ButterKnife.findById(view, R.id.cb)).toggle();
    }
}
