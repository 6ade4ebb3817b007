/*
 * Takes the new email, old password and new password from the dialog arguments, hashes the old
 * password with MD5, and sends an update-email-login request for the current user. The reply goes
 * to ChangePasswordResponseCallback, which also receives the hashed old password and the new
 * password.
 */
package belrotec.com;

import com.talroren.extras.ICallback;

import belrotec.com.network_services.WebServiceUtils;
import belrotec.com.network_services.models.request.UpdateEmailLogin;
import belrotec.com.utils.Utils;

class ChangePasswordCallback implements ICallback {
	
	final LinphoneActivity activity;
	
	ChangePasswordCallback(LinphoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object doIt(Object... args) {
		// args must hold at least three non-null entries in this order; fewer throws
		// ArrayIndexOutOfBoundsException, and a null entry throws NullPointerException on
		// toString.
		String newEmail = String.valueOf(args[0].toString());
    	String oldPassword = String.valueOf(args[1].toString());
    	String newPassword = String.valueOf(args[2].toString());
    	String oldMd5Pass = Utils.md5(oldPassword);
    	WebServiceUtils.updateEmailLogin(new UpdateEmailLogin(LinphoneActivity.currentUser.getId(), newEmail, oldMd5Pass, LinphoneActivity.currentUser.getWebPassword(), LinphoneActivity.currentUser.getUuid()), new ChangePasswordResponseCallback(this, oldMd5Pass, newPassword));
		return null;
	}

}
