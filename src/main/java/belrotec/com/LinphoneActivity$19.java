/*
 * Callback that turns the reply to a password-reset request into a dialog on the SetupActivity
 * instance, then runs the optional follow-up callback. A null reply gets a network-problem dialog.
 * A JSON reply is judged by its status and message fields.
 */
package belrotec.com;

import com.talroren.extras.ICallback;

import org.json.JSONException;
import org.json.JSONObject;

import belrotec.com.setup.SetupActivity;
import belrotec.com.utils.AlertDialogPopupUtils;
import belrotec.com.utils.Utils;

/*package*/ class LinphoneActivity$19 implements ICallback {
	/*package*/ final LinphoneActivity activity;
	/*package*/ final ICallback callback;


	/*package*/ LinphoneActivity$19(LinphoneActivity activity, ICallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	public Object doIt(Object[] args) {
		// args[0] must be a String or null; any other type fails the cast.
		String result = (String) args[0];

		// A null reply means no server answer was received.
		if ( result == null ) {
			AlertDialogPopupUtils.showErrorDialog(SetupActivity.getInstance(),
					Utils.getStringResource( R.string.problem_connecting_network) , false);
			if(callback != null){
				callback.doIt();
			}
		} else {
			try{

				// JSONException covers both text that is not JSON and a missing status or message
				// key, since getString throws when the key is absent.
				JSONObject json = new JSONObject(result);
				String code = json.getString("status");
				String message = json.getString("message");
				// Either test is enough: a status of "1" with any message, or a message of
				// "success" with any status, counts as sent.
				if(  code.equals("1") || message.equals("success")){
					AlertDialogPopupUtils.showMessageDialog(SetupActivity.getInstance(),
							Utils.getStringResource( R.string.reset_password_mail_sent));
				} else {
					AlertDialogPopupUtils.showErrorDialog(SetupActivity.getInstance(),
							Utils.getStringResource( R.string.request_reset_password_failed) , false);
				}
			}catch(JSONException e){
				e.printStackTrace();
				AlertDialogPopupUtils.showErrorDialog(SetupActivity.getInstance(),
						Utils.getStringResource( R.string.request_reset_password_failed) , false);
			}

			// Runs after whichever dialog was shown, on both the success and the failure path.
			if(callback != null){
				callback.doIt();
			}
		}
		return null;
	}

}
