/*
 * Outside-touch listener that records emoticonsOpen and posts a ChatFragment$17$1 on handler2
 * after scrollThreshold milliseconds. It stores that task in pendingRunnable, so a newer touch
 * makes an older task do nothing.
 */
package belrotec.com;

import com.talroren.Interfaces.OnDialogTouchOutsideListener;

class ChatFragment$17 implements OnDialogTouchOutsideListener {
    final ChatFragment fragment;

    ChatFragment$17(final ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDialogTouchOutside() {
        final boolean emoticonsOpen = fragment.emoticonsOpen;
        fragment.handler2.postDelayed((Runnable) (fragment.pendingRunnable = (Runnable) new ChatFragment$17$1(this, emoticonsOpen)), fragment.scrollThreshold);
    }
}
