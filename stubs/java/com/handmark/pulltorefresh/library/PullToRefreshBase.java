package com.handmark.pulltorefresh.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

/**
 * Stand-in for Android-PullToRefresh's PullToRefreshBase (vertical pulls only). A header and a footer
 * LoadingLayout sit just outside the view; a pull from the start (or end) past the loading
 * layout's height and released starts a refresh, which calls the OnRefreshListener; onRefreshComplete() ends it.
 * Children given in XML go into the refreshable view.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    private static final float FRICTION = 2.0f;

    protected T mRefreshableView;
    private final FrameLayout wrapper;
    private final LoadingLayout header, footer;
    private final int loadingSize, touchSlop;
    private Mode mode;
    private Mode currentMode = Mode.PULL_FROM_START;
    private State state = State.RESET;
    private OnRefreshListener<T> listener;
    private boolean dragging;
    private float initialY, lastY;

    public PullToRefreshBase(Context context) {
        this(context, null, Mode.PULL_FROM_START);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        // XML attributes are not read, so the mode stays PULL_FROM_START; the library takes
        // ptrMode and other settings from them.
        this(context, attrs, Mode.PULL_FROM_START);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        this(context, null, mode);
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
        // The animation style is ignored; the library chooses the look of its loading layouts from
        // it.
        this(context, null, mode);
    }

    private PullToRefreshBase(Context context, AttributeSet attrs, Mode mode) {
        super(context, attrs);
        setOrientation(VERTICAL);
        this.mode = mode;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        loadingSize = (int) (60 * context.getResources().getDisplayMetrics().density);
        mRefreshableView = createRefreshableView(context, attrs);
        header = new LoadingLayout(context);
        footer = new LoadingLayout(context);
        wrapper = new FrameLayout(context);
        wrapper.addView(mRefreshableView, -1, -1);
        super.addView(header, -1, new LayoutParams(-1, loadingSize));
        super.addView(wrapper, -1, new LayoutParams(-1, -1));
        super.addView(footer, -1, new LayoutParams(-1, loadingSize));
        setPadding(0, -loadingSize, 0, -loadingSize);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public abstract Orientation getPullToRefreshScrollDirection();

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) mRefreshableView).addView(child, index, params);
    }

    /** The refreshable view takes the whole height; the loading layouts stay outside. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        wrapper.getLayoutParams().height = h;
        post(new Runnable() {
            public void run() {
                requestLayout();
            }
        });
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    protected final LoadingLayout getHeaderLayout() {
        return header;
    }

    protected final LoadingLayout getFooterLayout() {
        return footer;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    public final boolean isRefreshing() {
        return state == State.REFRESHING || state == State.MANUAL_REFRESHING;
    }

    public final void setRefreshing() {
        if (!isRefreshing()) setState(State.MANUAL_REFRESHING, true);
    }

    public final void onRefreshComplete() {
        if (isRefreshing()) setState(State.RESET);
    }

    /** params[0]: scroll the loading layout into view before calling the listener. */
    final void setState(State newState, final boolean... params) {
        state = newState;
        LoadingLayout layout = currentMode == Mode.PULL_FROM_END ? footer : header;
        switch (newState) {
            case RESET:
                header.reset();
                footer.reset();
                smoothScrollTo(0, null);
                break;
            case PULL_TO_REFRESH:
                layout.pullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                layout.releaseToRefresh();
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                if (newState == State.MANUAL_REFRESHING) currentMode = mode == Mode.PULL_FROM_END ? Mode.PULL_FROM_END : Mode.PULL_FROM_START;
                (currentMode == Mode.PULL_FROM_END ? footer : header).refreshing();
                Runnable call = new Runnable() {
                    public void run() {
                        if (listener != null) listener.onRefresh(PullToRefreshBase.this);
                    }
                };
                if (params.length > 0 && params[0]) smoothScrollTo(currentMode == Mode.PULL_FROM_END ? loadingSize : -loadingSize, call);
                else call.run();
                break;
            default:
        }
    }

    private void smoothScrollTo(int y, final Runnable then) {
        ObjectAnimator animator = ObjectAnimator.ofInt(this, "scrollY", getScrollY(), y).setDuration(200);
        if (then != null) animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                then.run();
            }
        });
        animator.start();
    }

    private boolean canPullStart() {
        return (mode == Mode.PULL_FROM_START || mode == Mode.BOTH) && isReadyForPullStart();
    }

    private boolean canPullEnd() {
        return (mode == Mode.PULL_FROM_END || mode == Mode.BOTH) && isReadyForPullEnd();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || mode == Mode.MANUAL_REFRESH_ONLY || isRefreshing()) return false;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            initialY = lastY = event.getY();
            dragging = false;
        } else if (action == MotionEvent.ACTION_MOVE && !dragging) {
            float dy = event.getY() - lastY;
            if (Math.abs(dy) > touchSlop && (dy > 0 ? canPullStart() : canPullEnd())) {
                currentMode = dy > 0 ? Mode.PULL_FROM_START : Mode.PULL_FROM_END;
                lastY = event.getY();
                dragging = true;
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragging = false;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            initialY = lastY = event.getY();
            return canPullStart() || canPullEnd();
        }
        if (!dragging) return false;
        if (action == MotionEvent.ACTION_MOVE) {
            lastY = event.getY();
            float pulled = initialY - lastY;
            int value = Math.round((currentMode == Mode.PULL_FROM_START ? Math.min(pulled, 0) : Math.max(pulled, 0)) / FRICTION);
            scrollTo(0, value);
            State next = Math.abs(value) >= loadingSize ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
            if (value != 0 && state != next) setState(next);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            if (state == State.RELEASE_TO_REFRESH && listener != null) setState(State.REFRESHING, true);
            else setState(State.RESET);
        }
        return true;
    }

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY
    }

    public enum AnimationStyle {
        ROTATE, FLIP
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING, OVERSCROLLING
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }
}
