package com.handmark.pulltorefresh.library;

/**
 * Stand-in for Android-PullToRefresh's R: the one id the in-repo subclass sets, the app's own as in a
 * merged build (a generated small id would clash with the chat bubbles' ids, which are row ids).
 */
public final class R {
    public static final class id {
        public static final int scrollview = belrotec.com.R.id.scrollview;
    }
}
