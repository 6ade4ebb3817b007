package belrotec.com.dialog.basic;

import android.content.DialogInterface;
import android.view.KeyEvent;

import belrotec.com.LinphoneActivity;

class BasicDialogFragment$1 implements DialogInterface.OnKeyListener
{

	final BasicDialogFragment fragment;

	BasicDialogFragment$1(BasicDialogFragment fragment)
	{
		this.fragment = fragment;
	}

	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
		// Only the back key's release is consumed and sent to the activity's back handling.
		// Other keys pass on.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            LinphoneActivity.getInstance().onBackPressed();
            return true;
        } else {
        	return false;
        }
	}
}
