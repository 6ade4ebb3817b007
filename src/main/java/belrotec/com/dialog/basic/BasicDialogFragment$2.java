package belrotec.com.dialog.basic;

import android.view.View;

import com.talroren.extras.ICallback;

class BasicDialogFragment$2 implements View.OnClickListener
{

	final BasicDialogFragment fragment;
	final ICallback callback;

	BasicDialogFragment$2(BasicDialogFragment fragment, ICallback callback)
	{
		this.fragment = fragment;
		this.callback = callback;
	}

	public void onClick(View v)
	{
		if (callback != null)
		{
			// Calls doIt with an empty argument array, so callbacks used here must not read any
			// arguments.
			callback.doIt();
		}
	}
}
