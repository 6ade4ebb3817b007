package belrotec.com.dialog.basic;

import com.talroren.extras.ICallback;

import belrotec.com.dialog.MainDialog;

class BackStackHandlerFragment$4 implements ICallback
{

	final BackStackHandlerFragment fragment;

	BackStackHandlerFragment$4(BackStackHandlerFragment fragment)
	{
		this.fragment = fragment;
	}

	public Object doIt(Object objects[])
	{
		// Dismisses only while shown. With no dialog held, getInstance builds an unshown one and
		// nothing is dismissed.
		if (MainDialog.getInstance() != null && MainDialog.getInstance().isShown())
		{
			MainDialog.getInstance().dismissDialog();
		}
		return null;
	}
}
