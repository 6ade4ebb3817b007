package belrotec.com.dialog.basic;

import android.view.View;

import belrotec.com.dialog.fragment.SearchNearbyFragment;

class BackStackHandlerFragment$1 implements View.OnClickListener
{

	final BackStackHandlerFragment fragment;

	BackStackHandlerFragment$1(BackStackHandlerFragment fragment)
	{
		this.fragment = fragment;
	}

	public void onClick(View v)
	{
		// Opens SearchNearbyFragment through the host activity and adds it to the back stack.
		fragment.fragmentManager.replaceFragment(new SearchNearbyFragment(), true);
	}
}
