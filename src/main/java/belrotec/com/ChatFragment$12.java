/*
 * Touch callback for the message scroll view that shows bubble timestamps while the user touches
 * and hides them 4.5 seconds after release. It shares touchPending and pendingTask with the
 * runnables it posts, and sets isPaused on the fragment, which the hide task checks before acting.
 */
package belrotec.com;

import android.view.MotionEvent;

import com.handmark.pulltorefresh.library.extras.AdvancedScrollView;

class ChatFragment$12 implements AdvancedScrollView.ICallback {
    /**
     * The last hide task posted; each task compares itself with this to tell whether it is still
     * current.
     */
    Runnable pendingTask;
    final ChatFragment fragment;
    boolean touchPending;

    ChatFragment$12(final ChatFragment fragment) {
        this.fragment = fragment;
        this.pendingTask = null;
        this.touchPending = false;
    }

    @Override
    public Object doIt(final Object... array) {
        // Lifting re-enables the context menu and schedules the hide 4.5 s later.
        if (((MotionEvent) array[0]).getAction() == MotionEvent.ACTION_UP) {
            fragment.contextMenuDisabled = false;
            this.touchPending = true;
            fragment.handler2.postDelayed(this.pendingTask = (Runnable) new ChatFragment$12$1(this), 4500L);
        }
        else if (!this.touchPending) {
            fragment.isPaused = true;
            fragment.handler2.post((Runnable) new ChatFragment$12$2(this));
        }
        return null;
    }
}
