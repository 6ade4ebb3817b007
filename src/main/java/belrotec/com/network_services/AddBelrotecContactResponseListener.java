/*
 * Reads the JSON object reply to the add-contact POST. onResponse casts the reply, and
 * handleResponse logs it and parses it into a MessageResponse through GsonUtils. It then reports
 * to the parent's callback together with the contact that was sent, and the flag is true only for
 * status "1".
 */
package belrotec.com.network_services;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONObject;

import belrotec.com.network_services.models.response.MessageResponse;

class AddBelrotecContactResponseListener implements Response.Listener {
    final AddBelrotecContactCallback parent;

    AddBelrotecContactResponseListener(AddBelrotecContactCallback parent) {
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
        if (messageResponse.getStatus().equals("1")) {
            parent.callback.doIt(true, messageResponse, parent.contact);
        } else {
            parent.callback.doIt(false, messageResponse, parent.contact);
        }
    }
}
