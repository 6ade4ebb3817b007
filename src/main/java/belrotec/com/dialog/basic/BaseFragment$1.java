package belrotec.com.dialog.basic;

/**
 * Posted 500 ms after onActivityCreated and removed in onDestroyView.
 */
class BaseFragment$1
	implements Runnable
{

	final BaseFragment fragment;

	BaseFragment$1(BaseFragment fragment)
	{
		this.fragment = fragment;
	}

	public void run()
	{
		fragment.setContentShown(true);
	}
}
