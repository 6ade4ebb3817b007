package belrotec.com.dialog.basic;

import com.talroren.extras.ICallback;

import belrotec.com.network_services.models.response.MessageResponse;

class BackStackHandlerFragment$3 implements ICallback
{

	final BackStackHandlerFragment fragment;

	BackStackHandlerFragment$3(BackStackHandlerFragment fragment)
	{
		this.fragment = fragment;
	}

	/**
	 * Expects a Boolean at index 0 and a MessageResponse at index 1. Other types throw
	 * ClassCastException. Always returns null.
	 */
	public Object doIt(Object objects[])
	{
		Boolean status = (Boolean)objects[0];
		MessageResponse response = (MessageResponse)objects[1];
		return null;
	}
}
