/*
 * Callback that posts a password-reset request for the captured email address and returns the
 * server's reply text. The endpoint is chosen from Constants.videoEnabled on each call, not when
 * the callback is built.
 */
package belrotec.com;

import com.talroren.extras.ICallback;
import com.talroren.network.NetworkManager;

import java.io.UnsupportedEncodingException;

import belrotec.com.utils.Constants;

/*package*/ class LinphoneActivity$18 implements ICallback {
	/*package*/ final LinphoneActivity activity;
	/*package*/ final String email;


	/*package*/ LinphoneActivity$18(LinphoneActivity activity, String email) {
		this.activity = activity;
		this.email = email;
	}

	public Object doIt(Object[] args) {
		// Starts as an empty string, so if postJson throws UnsupportedEncodingException the caller
		// gets "" back, not null.
		String result = "";

		try {
			// The args array is ignored; only the email captured in the constructor is sent.
			result = NetworkManager.postJson(( Constants.videoEnabled  ?  "https://api-one.example/accountservice/forgetpassword/requestresetpassword"  :
					"https://api-two.example/AccountService/forgetpassword/requestresetpassword" ), "123", email);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();

		}
		return result;
	}

}
