package com.devspark.progressfragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Stand-in for johnkil's ProgressFragment: a progress indicator in place of the content until
 * the content is shown. The layout is built in code.
 */
public class ProgressFragment extends Fragment {
    private View progressContainer;
    private FrameLayout contentContainer;
    private View contentView;
    private boolean contentShown;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        progressContainer = new ProgressBar(inflater.getContext());
        contentContainer = new FrameLayout(inflater.getContext());
        contentContainer.setVisibility(View.GONE);
        root.addView(contentContainer, new FrameLayout.LayoutParams(-1, -1));
        root.addView(progressContainer, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        return root;
    }

    @Override
    public void onDestroyView() {
        contentShown = false;
        progressContainer = contentContainer = null;
        contentView = null;
        super.onDestroyView();
    }

    public View getContentView() {
        return contentView;
    }

    public void setContentView(View view) {
        if (contentContainer == null) throw new IllegalStateException("Content view not yet created");
        if (contentView != null) contentContainer.removeView(contentView);
        // A null view throws NullPointerException here, while the library throws
        // IllegalArgumentException.
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        contentContainer.addView(view);
        contentView = view;
    }

    /**
     * The switch happens at once with no fade; the library's one-argument setContentShown animates
     * the change.
     */
    public void setContentShown(boolean shown) {
        if (contentContainer == null || contentShown == shown) return;
        contentShown = shown;
        progressContainer.setVisibility(shown ? View.GONE : View.VISIBLE);
        contentContainer.setVisibility(shown ? View.VISIBLE : View.GONE);
    }
}
