/*
 * Dismiss listener for the emotions popup that marks the menu as not shown and puts the emoticon
 * icon back on its button.
 */
package belrotec.com;

import android.widget.PopupWindow;

class ChatFragment$16 implements PopupWindow.OnDismissListener {
    final ChatFragment fragment;

    ChatFragment$16(final ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.emotionsMenu.setIsShow(false);
        fragment.emoticonButton.setImageResource(R.drawable.ic_emoticon);
    }
}
