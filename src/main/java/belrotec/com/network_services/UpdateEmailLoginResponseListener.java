/*
 * Reads the JSON object reply to the update-email-login POST by logging it and parsing it into a
 * MessageResponse. Every parsed reply goes to the callback with a true flag, so the callback has
 * to read the status to tell a status "1" reply from any other.
 */
package belrotec.com.network_services;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONObject;

import belrotec.com.network_services.models.response.MessageResponse;

class UpdateEmailLoginResponseListener implements Response.Listener {
    final UpdateEmailLoginCallback parent;

    UpdateEmailLoginResponseListener(UpdateEmailLoginCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        handleResponse(jsonObject);
    }

    public void handleResponse(JSONObject response) {
        Log.d(WebServiceUtils.logTag, response.toString());
        MessageResponse messageResponse = (MessageResponse) GsonUtils.fromJson(response.toString(), WebServiceUtils.messageResponseType);
        parent.callback.doIt(true, messageResponse);
    }
}
