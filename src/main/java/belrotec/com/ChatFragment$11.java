/*
 * Scroll callback that disables the fragment's context menu and moves the touch scroll view in
 * step with the fragment's scroll view, scaled by scrollRatio.
 */
package belrotec.com;

import com.handmark.pulltorefresh.library.extras.AdvancedScrollView;

class ChatFragment$11 implements AdvancedScrollView.ICallback {
    final ChatFragment fragment;

    ChatFragment$11(final ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object doIt(final Object... array) {
        fragment.contextMenuDisabled = true;
        // A negative or infinite ratio means no usable ratio (the layout listener stores -1 then),
        // so no sync happens; for example, scrollY 300 with ratio 0.5 scrolls to 150.
        if (!Float.isInfinite(fragment.scrollRatio) && !(fragment.scrollRatio < 0.0f)) {
            fragment.touchScrollView.scrollTo(0, (int) (fragment.scrollView.getScrollY() * fragment.scrollRatio));
        }
        return null;
    }
}
