/*
 * Base for the dialog's content fragments, built on ProgressFragment. The subclass's view from
 * createContentView is kept in onCreateView. It is installed as content in onActivityCreated, then
 * views are injected and setupViews runs. A handler reveals the content 500 ms later, so the
 * progress indicator shows until then. The host activity must implement IBasicFragmentManager;
 * onCreate casts it, and onStart reports each start to it.
 */
package belrotec.com.dialog.basic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.devspark.progressfragment.ProgressFragment;

import belrotec.com.LinphoneActivity;
import belrotec.com.common.MyHandler;

public abstract class BaseFragment extends ProgressFragment
{
    public IBasicFragmentManager fragmentManager;
    public boolean started;
    private boolean loaded;
    private View contentView;
    private Runnable showProgressTask;
    private final MyHandler handler;

    public abstract FragmentType getFragmentType();

    public abstract boolean isBackHandled();

    protected abstract View createContentView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle);

    protected abstract void setupViews();

    public BaseFragment()
    {
        super();
        loaded = false;
        started = false;
        showProgressTask = new ShowContentTask(this);
        // The handler is tied to the LinphoneActivity instance that exists when the fragment is
        // constructed.
        handler = new MyHandler(LinphoneActivity.getInstance());
    }


    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (!(getActivity() instanceof IBasicFragmentManager))
        {
            throw new ClassCastException("Hosting activity must implement HostActivityInterface and FacebookInterface.");
        }
        else
        {
            fragmentManager = (IBasicFragmentManager)getActivity();
            return;
        }
    }

    public abstract void showDialog();

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        contentView = createContentView(inflater, container, savedInstanceState);
        // The subclass view is only stored here. ProgressFragment's own layout is returned and
        // receives contentView in onActivityCreated.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // The content must be set before injection and setupViews, which use its child views.
        setContentView(contentView);
        ButterKnife.inject(this, contentView);
        setupViews();
        scheduleProgress();
    }



    public void onDestroyView()
    {
        super.onDestroyView();
        // Cancels the pending reveal so setContentShown is not called after the view is gone.
        handler.removeCallbacks(showProgressTask);
    }

    private void scheduleProgress()
    {
        handler.postDelayed(showProgressTask, 500L);
    }

    public void onStart()
    {
        super.onStart();
        // Attachment is reported from onStart, just before the start notice, so the host gets both
        // on every start.
        fragmentManager.onFragmentAttached(this);
        fragmentManager.onFragmentStarted(this);
    }

    static class ShowContentTask
        implements Runnable
    {

        final BaseFragment fragment;

        ShowContentTask(BaseFragment fragment)
        {
            this.fragment = fragment;
        }

        public void run()
        {
            fragment.setContentShown(true);
        }
    }
}
