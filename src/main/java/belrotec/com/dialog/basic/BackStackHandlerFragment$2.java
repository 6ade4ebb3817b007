package belrotec.com.dialog.basic;

import android.view.View;

import belrotec.com.dialog.fragment.SearchByNameFragment;

class BackStackHandlerFragment$2 implements View.OnClickListener
{

	final BackStackHandlerFragment fragment;

	BackStackHandlerFragment$2(BackStackHandlerFragment fragment)
	{
		this.fragment = fragment;
	}

	public void onClick(View v)
	{
		// Opens SearchByNameFragment through the host activity and adds it to the back stack.
		fragment.fragmentManager.replaceFragment(new SearchByNameFragment(), true);
	}
}
