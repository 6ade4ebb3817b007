/*
 * Concrete fragment-changing manager whose before-change and after-change hooks are empty, so
 * changes run with no extra notification. The container id goes straight to the base class.
 */
package belrotec.com.dialog.basic;

public class FragmentChangingManager extends IFragmentChangingManager {
	public FragmentChangingManager(int containerId) {
		super(containerId);
	}

	@Override
	protected void notifyBeforeChange(FragmentType fragmentType,
			BaseFragment fragment) {
	}

	@Override
	protected void notifyAfterChange(FragmentType fragmentType,
			BaseFragment fragment) {
	}
}
