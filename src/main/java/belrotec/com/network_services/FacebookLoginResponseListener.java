/*
 * Turns a server reply to a Facebook login into one callback call. It succeeds with the parsed
 * FacebookLogin, or fails with the same JSON re-read as a MessageResponse.
 */
package belrotec.com.network_services;

import android.util.Log;

import com.android.volley.Response;
import com.google.gson.reflect.TypeToken;
import com.talroren.extras.ICallback;

import java.lang.reflect.Type;

import org.json.JSONObject;

import belrotec.com.network_services.models.response.FacebookLogin;
import belrotec.com.network_services.models.response.MessageResponse;

final class FacebookLoginResponseListener implements Response.Listener<JSONObject> {
    final ICallback callback;

    FacebookLoginResponseListener(ICallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        Log.d(WebServiceUtils.logTag, response.toString());
        Type accountOpt = new TypeToken<FacebookLogin>() {
        }.getType();
        FacebookLogin getFacebookLogin = GsonUtils.fromJson(response.toString(), accountOpt);
        // Success needs a non-null result whose SIP number is neither null nor empty. Failure
        // passes the MessageResponse on unchanged, with no status rewrite.
        final boolean success = getFacebookLogin != null && getFacebookLogin.getSipNumber() != null
                && !getFacebookLogin.getSipNumber().equals("");
        if (success) {
            callback.doIt(true, getFacebookLogin);
        } else {
            MessageResponse getMessageResponse = GsonUtils.fromJson(response.toString(), WebServiceUtils.messageResponseType);
            callback.doIt(false, getMessageResponse);
        }
    }
}
