/*
 * Popup dismiss listener that restores the action icons 200 milliseconds after the popup closes,
 * by posting ChatFragment$24$1 on handler2.
 */
package belrotec.com;

import android.widget.PopupWindow;

class ChatFragment$24 implements PopupWindow.OnDismissListener {
    final ChatFragment fragment;

    ChatFragment$24(final ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.handler2.postDelayed((Runnable) new ChatFragment$24$1(this), 200L);
    }
}
