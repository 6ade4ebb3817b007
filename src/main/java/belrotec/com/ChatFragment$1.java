/*
 * Click listener that calls the fragment's openSingleChat on any click, whichever view was
 * clicked.
 */
package belrotec.com;

import android.view.View;

class ChatFragment$1 implements android.view.View.OnClickListener {
    final ChatFragment fragment;

    ChatFragment$1(final ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        fragment.openSingleChat();
    }
}
