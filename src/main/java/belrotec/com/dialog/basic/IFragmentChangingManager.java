/*
 * Shows a fragment in one fixed container by replacing the container's content in a back-stacked
 * transaction, wrapped in before and after hooks that subclasses supply; any exception in that
 * sequence prints its trace and restarts the app.
 */
package belrotec.com.dialog.basic;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import belrotec.com.R;
import belrotec.com.utils.BelrotecUtils;

public abstract class IFragmentChangingManager {
	protected int containerId;

	public IFragmentChangingManager(int containerId) {
		this.containerId = containerId;
	}

	/**
	 * The hooks run in order around the swap, so notifyAfterChange runs only after replaceFragment
	 * returns without throwing.
	 */
	public void showFragment(FragmentManager fragmentManager, BaseFragment f, boolean isAniamtion) {
		try {
			notifyBeforeChange(f.getFragmentType(), f);
			replaceFragment(fragmentManager, containerId, f, isAniamtion);
			notifyAfterChange(f.getFragmentType(), f);
		} catch (Exception e) {
			e.printStackTrace();
			BelrotecUtils.restartApp();
		}
	}

	public void replaceFragment(FragmentManager fragmentManager, int containerId, BaseFragment f, boolean isAnimation) {
		FragmentTransaction trans = fragmentManager.beginTransaction();
		// Custom animations apply only to operations added after them, so this call must come
		// before replace.
		if (isAnimation)
			trans.setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit,
					R.anim.fragment_pop_enter, R.anim.fragment_pop_exit);
		// The fragment type's name serves as both the tag and the back-stack entry name, so the
		// fragment can be found by tag or popped by name.
		trans.replace(containerId, f, f.getFragmentType().getName());
		trans.addToBackStack(f.getFragmentType().getName());
		trans.commitAllowingStateLoss();
	}

	protected abstract void notifyBeforeChange(FragmentType fragType, BaseFragment f);

	protected abstract void notifyAfterChange(FragmentType fragType, BaseFragment f);
}
