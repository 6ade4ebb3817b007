/*
 * Handles the update-email-login reply. When the request succeeded and the server status is "1",
 * it stores the held email value as the user's password in memory and in the database, sets the
 * sign-up type and the setup flag, and then closes the account popup.
 */
package belrotec.com;

import com.talroren.extras.ICallback;

import belrotec.com.app.App;
import belrotec.com.common.CustomSharedPreferences;
import belrotec.com.network_services.models.response.MessageResponse;

class ChangePasswordResponseCallback implements ICallback {

	final ChangePasswordCallback owner;
	final String email;
	final String password;

	ChangePasswordResponseCallback(ChangePasswordCallback owner, String email, String password) {
		this.owner = owner;
		this.email = email;
		this.password = password;
	}

	@Override
	public Object doIt(Object... args) {
		// args[0] is the success flag; args[1] is read as a MessageResponse only when that flag is
		// true.
		boolean success = (Boolean) args[0];
		if (success) {
			MessageResponse response = (MessageResponse) args[1];
			if (response.getStatus().equals("1")) {
				LinphoneActivity.currentUser.setPassword(email);
				App.getBelrotecDatabaseManager().setUserString("PASSWORD", email);
				App.getBelrotecDatabaseManager().setUserString("SIGNUP_TYPE", "2");
				CustomSharedPreferences.saveBoolean("is_set_up_password_success", true);
			}
			// Dismissed on any successful reply, even when status is not "1"; a failed request
			// leaves the popup open.
			AccountSecurePopup.getInstance().dismiss();
		}
		return null;
	}

}
