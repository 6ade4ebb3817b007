/*
 * Touch listener that reports every touch as consumed by returning true and does nothing else, so
 * the view's own touch handling never runs.
 */
package belrotec.com;

import android.view.MotionEvent;
import android.view.View;

class ChatFragment$10 implements View.OnTouchListener {
    final ChatFragment fragment;

    ChatFragment$10(final ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        return true;
    }
}
