package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Stand-in for Android-PullToRefresh's LoadingLayout: a label and a spinner shown while refreshing. */
public class LoadingLayout extends FrameLayout {
    private final TextView label;
    private final ProgressBar progress;

    /**
     * Takes only a context here; the library's constructor also takes the mode, the orientation
     * and styled attributes.
     */
    public LoadingLayout(Context context) {
        super(context);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        progress = new ProgressBar(context);
        label = new TextView(context);
        row.addView(progress, new LinearLayout.LayoutParams(-2, -2));
        row.addView(label, new LinearLayout.LayoutParams(-2, -2));
        addView(row, new LayoutParams(-1, -1, Gravity.CENTER));
        reset();
    }

    private void show(String text, boolean busy) {
        label.setText(text);
        progress.setVisibility(busy ? VISIBLE : GONE);
    }

    public final void reset() { show("Pull to refresh…", false); }
    public final void pullToRefresh() { show("Pull to refresh…", false); }
    public final void releaseToRefresh() { show("Release to refresh…", false); }
    public final void refreshing() { show("Loading…", true); }
}
