package belrotec.com.ui;

/**
 * Interface to be used in conjunction with a scroll view to react to a scroll
 * to the top view event. 
 *
 */
public interface ScrollViewListener {
    /**
     * viewHeight is the scroll view's measured height at that moment.
     */
    void onScrolledToTop(int viewHeight);
}
