/*
 * Result step of the resend-email request, run with the string the background step returned. It
 * turns that outcome into an error or message dialog. On every path it also clears the loading
 * state of the problem popup's tertiary button, so the button can be tapped again.
 */
package belrotec.com.setup;

import com.talroren.extras.ICallback;

import org.json.JSONException;
import org.json.JSONObject;

import belrotec.com.R;
import belrotec.com.utils.AlertDialogPopupUtils;
import belrotec.com.utils.Utils;

class SetupActivity$51$2 implements ICallback {
    final SetupActivity$51 parent;

    SetupActivity$51$2(SetupActivity$51 parent) {
        this.parent = parent;
    }

    @Override
    public Object doIt(Object... objects) {
        String result = (String)objects[0];

        // The literal text "null" reports a failed resend. An empty string, which the background
        // step also returns when the body could not be encoded, reports a server error.
        if (result.equals("null")) {
            String message = Utils.getStringResource(R.string.resend_mail_failed);
            AlertDialogPopupUtils.showErrorDialog(SetupActivity.getInstance(), message, false);
            parent.holder.tertiaryButton.setLoadingState(false);
            return null;
        } else if (result.equals("")) {
            String message = Utils.getStringResource(R.string.server_error);
            AlertDialogPopupUtils.showErrorDialog(SetupActivity.getInstance(), message, false);
            parent.holder.tertiaryButton.setLoadingState(false);
            return null;
        }

        // success
        JSONObject json;
        try {
            // Text that is not a JSON object goes to the JSONException handler, so no dialog is
            // shown, but the button is still reset below.
            json = new JSONObject(result);
            try {
                // The "message" and "status" keys must both be present. If either is missing,
                // getString throws, the inner handler catches it, no dialog appears, and the
                // button is still reset.
                String message = json.getString("message");
                json.getString("status");
                String responsesMsg;

                // Only a message of exactly "fail" counts as a failure; any other value is shown
                // as sent.
                if (message.equals("fail")) {
                    responsesMsg = Utils.getStringResource(R.string.resend_mail_failed);
                } else {
                    responsesMsg = Utils.getStringResource(R.string.resend_mail_sent);
                }

                AlertDialogPopupUtils.showMessageDialog(SetupActivity.getInstance(), responsesMsg);

            } catch (Exception e) {
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        parent.holder.tertiaryButton.setLoadingState(false);

        return null;
    }
}
