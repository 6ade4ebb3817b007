package belrotec.com;

import android.widget.TextView;

import belrotec.com.utils.Constants;
import belrotec.com.utils.Utils;

class LinphoneActivity$91 implements Runnable
{
	final LinphoneActivity activity;
	final String firstName;
	final String lastName;
	
	LinphoneActivity$91(LinphoneActivity activity, String firstName, String lastName)
	{
		this.activity = activity;
		this.firstName = firstName;
		this.lastName = lastName;
	}
	
	/**
	 * Stores both names on currentUser first; the last name also goes first whenever video is
	 * enabled, whatever the language.
	 */
	public void run()
	{
		LinphoneActivity.currentUser.setFirstName(this.firstName);
		LinphoneActivity.currentUser.setLastName(this.lastName);
		// Japanese order puts the last name first
		String name = !Utils.getStringResource(com.talroren.whiteboard_view_library.R.string.language).equals("ja") && !Constants.videoEnabled.booleanValue() ? this.firstName + " " + this.lastName : this.lastName + " " + this.firstName;
		this.activity.nameView.setText(name);
		// the header row of main.xml shows it too; nameView is the cover row's on phones
		((TextView) this.activity.findViewById(R.id.nameView)).setText(name);
	}
}
