/*
 * Result step of the resend request; it receives the background step's string as args[0], which
 * must be a non-null String. The literal text "null" and the empty string each bring up an error
 * dialog. Any other text is parsed as JSON, and a message dialog reports sent or failed according
 * to its message field. Each branch ends by clearing the secondary button's loading state.
 */
package belrotec.com.setup;

import com.talroren.extras.ICallback;

import org.json.JSONException;
import org.json.JSONObject;

import belrotec.com.R;
import belrotec.com.utils.AlertDialogPopupUtils;
import belrotec.com.utils.Utils;

class ResendEmailResponseCallback implements ICallback {
    final ResendEmailClickListener owner;

    ResendEmailResponseCallback(ResendEmailClickListener resendemailclicklistener) {
        owner = resendemailclicklistener;
    }

    @Override
    public Object doIt(Object args[]) {
        String response = (String)args[0];
        // This compares against the four-character text "null", not a null reference, and shows
        // the resend-failed error.
        if (response.equals("null"))
        {
            String message = Utils.getStringResource(R.string.resend_mail_failed);
            AlertDialogPopupUtils.showErrorDialog(SetupActivity.getInstance(), message, false);
            owner.holder.secondaryButton.setLoadingState(Boolean.valueOf(false));
        } else
        if (response.equals(""))
        {
            // An empty response, such as the one the request step returns on an encoding error,
            // gets the generic server-error message instead.
            String message = Utils.getStringResource(R.string.server_error);
            AlertDialogPopupUtils.showErrorDialog(SetupActivity.getInstance(), message, false);
            owner.holder.secondaryButton.setLoadingState(Boolean.valueOf(false));
        } else
        {
            try
            {
                // Text that does not parse is only logged: no dialog appears, but the button is
                // still reset below.
                JSONObject jsonobject = new JSONObject(response);
                try
                {
                    String resultMessage = jsonobject.getString("message");
                    // Fails (and skips the dialog) when the response has no status
                    jsonobject.getString("status");
                    String message;
                    // Only a message exactly equal to "fail" counts as failure. Any other value,
                    // for example "ok", shows the sent message.
                    if(resultMessage.equals("fail"))
                        message = Utils.getStringResource(R.string.resend_mail_failed);
                    else
                        message = Utils.getStringResource(R.string.resend_mail_sent);
                    AlertDialogPopupUtils.showMessageDialog(SetupActivity.getInstance(), message);
                }
                catch (Exception exception) { }
            }
            catch (JSONException jsonexception)
            {
                jsonexception.printStackTrace();
            }
            // This sits outside both try blocks, so it runs after a parse error or a missing field
            // as well.
            owner.holder.secondaryButton.setLoadingState(Boolean.valueOf(false));
        }
        return null;
    }
}
