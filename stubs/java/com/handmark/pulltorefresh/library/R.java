package com.handmark.pulltorefresh.library;

import android.view.View;

/** Stand-in for Android-PullToRefresh's R: the one id the in-repo subclass sets, unique at run time. */
public final class R {
    public static final class id {
        public static final int scrollview = View.generateViewId();
    }
}
