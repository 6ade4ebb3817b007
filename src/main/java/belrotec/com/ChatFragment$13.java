/*
 * Layout listener that, after each global layout, recomputes the scroll ranges of the message
 * scroll view and the touch scroll view and the ratio between them, then keeps the message view's
 * position when its content grows.
 */
package belrotec.com;

import android.view.ViewTreeObserver;

class ChatFragment$13 implements ViewTreeObserver.OnGlobalLayoutListener {
    final ChatFragment fragment;

    ChatFragment$13(final ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        fragment.contentHeight = fragment.contactsLayout.getHeight();
        // The previous range is saved in pendingOffset before unreadCount is overwritten with the
        // new one.
        fragment.pendingOffset = fragment.unreadCount;
        // Here unreadCount holds the scrollable height: the content child's height minus the
        // contactsLayout height.
        fragment.unreadCount = fragment.scrollView.getChildAt(0).getHeight() - fragment.contentHeight;
        fragment.viewportHeight = fragment.touchScrollView.getChildAt(0).getHeight() - fragment.contentHeight;
        if (fragment.viewportHeight > 0 && fragment.unreadCount > 0) {
            // For example, a touch-view range of 200 and an unreadCount of 800 give a ratio of
            // 0.25; a non-positive range gives -1, which the scroll callback skips.
            fragment.scrollRatio = (float) (fragment.viewportHeight * 1.0 / fragment.unreadCount);
        }
        else {
            fragment.scrollRatio = -1.0f;
        }
        // At the top with a changed range, it scrolls by the difference; for example, a range that
        // goes from 500 to 700 scrolls to 200.
        if (fragment.scrollView.getScrollY() == 0 && fragment.pendingOffset != fragment.unreadCount) {
            fragment.scrollView.scrollTo(0, fragment.unreadCount - fragment.pendingOffset);
        }
    }
}
