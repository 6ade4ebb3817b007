/*
 * Click listener that dismisses the fragment's emotions menu when one exists; with no menu, the
 * click does nothing.
 */
package belrotec.com;

import android.view.View;

class ChatFragment$7 implements View.OnClickListener {
    final ChatFragment fragment;

    ChatFragment$7(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.emotionsMenu != null) {
            this.fragment.emotionsMenu.dismiss();
        }
    }
}
