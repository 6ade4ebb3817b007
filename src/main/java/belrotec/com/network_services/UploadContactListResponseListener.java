/*
 * Reads the JSON object reply to the contact-list upload by logging it and parsing it into a
 * MessageResponse through GsonUtils. Every parsed reply is reported with a true flag, so the
 * callback must check the status itself to tell a status "1" reply from any other.
 */
package belrotec.com.network_services;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONObject;

import belrotec.com.network_services.models.response.MessageResponse;

class UploadContactListResponseListener implements Response.Listener {
    final UploadContactListCallback parent;

    UploadContactListResponseListener(UploadContactListCallback parent) {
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
