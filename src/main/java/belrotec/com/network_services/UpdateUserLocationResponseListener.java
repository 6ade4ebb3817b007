/*
 * Parses a location update reply into a MessageResponse using the shared message type and forwards
 * it to the caller's callback as doIt(true, model).
 */
package belrotec.com.network_services;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONObject;

import belrotec.com.network_services.models.response.MessageResponse;

class UpdateUserLocationResponseListener implements Response.Listener {
    final UpdateUserLocationCallback owner;

    UpdateUserLocationResponseListener(final UpdateUserLocationCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        // The cast assumes the JSONObject that JsonObjectRequest delivers.
        handleResponse((JSONObject) response);
    }

    public void handleResponse(JSONObject response) {
        Log.d(WebServiceUtils.logTag, response.toString());
        MessageResponse model = (MessageResponse) GsonUtils.fromJson(response.toString(), WebServiceUtils.messageResponseType);
        // The owner's stored callback receives the model, not the owner itself, so the update is
        // not posted again.
        owner.callback.doIt(true, model);
    }

}
