/*
 * A fragment pager adapter that returns pages from its fragments list by position, with the page
 * count equal to the list size. The list is not created here, so it must be assigned before the
 * pager asks for pages.
 */
package belrotec.com.extra;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class ViewPagerAdapter extends FragmentPagerAdapter {
	ArrayList<Fragment> fragments;

	protected ViewPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int i) {
		return fragments.get(i);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

}
