/*
 * Touch listener that never consumes events: returning false lets the view and its parents process
 * every touch as usual.
 */
package belrotec.com;

import android.view.MotionEvent;
import android.view.View;

class ChatFragment$8 implements View.OnTouchListener {
    final ChatFragment fragment;

    ChatFragment$8(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
