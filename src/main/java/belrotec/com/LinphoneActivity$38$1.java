/*
 * Callback that writes the captured text into the captured group-name fragment as its group name.
 * The text is fixed when this callback is created, so a later change to the room name does not
 * reach it.
 */
package belrotec.com;

import com.talroren.extras.ICallback;

import belrotec.com.dialog.fragment.MessageGroupNameChangingFragment;

/*package*/ class LinphoneActivity$38$1 implements ICallback {
	/*package*/ final LinphoneActivity$38 outer;
	/*package*/ final MessageGroupNameChangingFragment fragment;
	/*package*/ final String text;


	/*package*/ LinphoneActivity$38$1(LinphoneActivity$38 outer, final MessageGroupNameChangingFragment fragment, final String text) {
		this.outer = outer;
		this.fragment = fragment;
		this.text = text;
	}

	public Object doIt(Object[] args) {
		fragment.setGroupName(text);
		return null;
	}

}
