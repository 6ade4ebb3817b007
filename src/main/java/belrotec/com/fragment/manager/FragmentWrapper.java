/*
 * Base class for fragments shown by IFragmentMananger, built on ProgressFragment. The subclass
 * builds its content view in onCreateView, but the progress view stays up at first.
 * onActivityCreated installs the content, binds views with ButterKnife and runs setupViews, and
 * only then posts a task that shows the content 100 ms later; onDestroyView cancels that task. The
 * manager drives the optional show, hide and close callbacks and the onManagerChanged hook.
 */
package belrotec.com.fragment.manager;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.devspark.progressfragment.ProgressFragment;
import com.talroren.extras.ICallback;

import belrotec.com.common.Logger;
import belrotec.com.ui.actionbar.IActionBar;

public abstract class FragmentWrapper extends ProgressFragment {

    protected View view;

    protected ICallback showCallback;
    protected ICallback hideCallback;
    protected ICallback closeCallback;

    public void setShowCallback(ICallback showCallback) {
        this.showCallback = showCallback;
    }

    public void setHideCallback(ICallback hideCallback) {
        this.hideCallback = hideCallback;
    }

    public void setCloseCallback(ICallback closeCallback) {
        this.closeCallback = closeCallback;
    }

    /**
     * Each invoke method does nothing when its callback was never set.
     */
    public void invokeShowCallback() {
        if (showCallback != null) {
            showCallback.doIt();
        }
    }

    public void invokeHideCallback() {
        if (hideCallback != null) {
            hideCallback.doIt();
        }
    }

    public void invokeCloseCallback() {
        if (closeCallback != null) {
            closeCallback.doIt();
        }
    }

    /**
     * The manager argument is not consulted; the result is the fragment's own visibility.
     */
    public boolean isShowingIn(IFragmentMananger manager) {
        return isVisible();
    }

    protected abstract void onAttachToManager(IFragmentMananger manager);
    public void onEnterManager(IFragmentMananger manager) {};
    protected abstract void onManagerChanged(IFragmentMananger manager, boolean showing);

    public void showInManager(IFragmentMananger manager, boolean animation) {
        // The animation flag is passed as onManagerChanged's second argument, and the show
        // callback runs after the hook, unlike in updateInManager.
        onManagerChanged(manager, animation);
        if (showCallback != null) {
            showCallback.doIt();
        }
    }

    public void updateInManager(IFragmentMananger manager, boolean animation) {
        onManagerChanged(manager, animation);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The content view is kept for onActivityCreated. The view returned is ProgressFragment's
        // own, and the content is attached to it later.
        view = createContentView(inflater, container, savedInstanceState);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Times the setup below and logs the elapsed milliseconds.
        long start= System.currentTimeMillis();
        setContentView(view);
        ButterKnife.inject(this, view);
        setupViews();
        initHandler();
        Logger.d("belrotec.com.fragment.manager.FragmentWrapper", "FragmentWrapper: " + (System.currentTimeMillis() - start));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a pending show so it cannot touch the content after the view is gone.
        handler.removeCallbacks(showRunnable);
    }

    public abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void setupViews();

    public abstract IActionBar getActionBar();

    private Handler handler;
    private void initHandler() {
        handler = new Handler();
        handler.postDelayed(showRunnable, 100);
    }

    private Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            setContentShown(true);
        }
    };
}
