/*
 * Turns a server reply to an email login into one callback call. The reply is first read as an
 * EmailLogin and passed on with true when its SIP number is non-empty. Otherwise the same JSON is
 * re-read as a MessageResponse and passed on with false.
 */
package belrotec.com.network_services;

import android.util.Log;

import com.android.volley.Response;
import com.google.gson.reflect.TypeToken;
import com.talroren.extras.ICallback;

import java.lang.reflect.Type;

import org.json.JSONObject;

import belrotec.com.network_services.models.response.EmailLogin;
import belrotec.com.network_services.models.response.MessageResponse;

final class EmailLoginResponseListener implements Response.Listener<JSONObject> {
    final ICallback callback;

    EmailLoginResponseListener(ICallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        Log.d(WebServiceUtils.logTag, response.toString());
        Type accountOpt;
        EmailLogin getEmailLogin;
        try {
            accountOpt = new TypeToken<EmailLogin>() {
            }.getType();
            getEmailLogin = GsonUtils.fromJson(response.toString(), accountOpt);
            // A null parse result or a null SIP number throws here, and the empty catch sends it
            // to the failure path below.
            if (!getEmailLogin.getSipNumber().equals("")) {
                callback.doIt(true, getEmailLogin);
                return;
            }
        } catch (Exception ignored) {
        }
        MessageResponse getMessageResponse = GsonUtils.fromJson(response.toString(), WebServiceUtils.messageResponseType);
        // An empty message, or the literal text "null", gets status "10" before the failure is
        // reported.
        if (getMessageResponse.getMessage().equals("null") || getMessageResponse.getMessage().equals(""))
        {
           getMessageResponse.setStatus("10");
        }
        callback.doIt(false, getMessageResponse);
    }
}
