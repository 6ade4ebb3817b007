/*
 * Continuation of an earlier step: when that step reports success with status "1", it posts the
 * SIP number list as JSON to the contact-removal endpoint. The request and both of its listeners
 * hold this object as owner and reach the caller's callback through its callback field, so the
 * caller gets doIt(true, model) or doIt(false, null).
 */
package belrotec.com.network_services;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.talroren.extras.ICallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import belrotec.com.app.App;
import belrotec.com.network_services.models.response.MessageResponse;
import belrotec.com.utils.Constants;

final class RemoveContactCallback implements ICallback {

    final List sipNumbers;

    final ICallback callback;

    RemoveContactCallback(final List sipNumbers
            , final ICallback callback) {
        this.sipNumbers = sipNumbers;
        this.callback = callback;
    }

    @Override
    public Object doIt(Object... params) {
        // params[0] must be a non-null Boolean, and when it is true params[1] must be a
        // MessageResponse whose status is not null, or the casts and unboxing throw.
        boolean success = (Boolean) params[0];
        if (success) {
            MessageResponse messageResponse = ((MessageResponse) params[1]);
            boolean shouldContinue = messageResponse.getStatus().equals("1");
            // On failure or on any status other than "1", nothing is sent and the wrapped callback
            // is not called.
            if (shouldContinue) {

                JSONObject jsonObject = new JSONObject();

                try {
                    jsonObject.put("sipNumbers", new JSONArray(sipNumbers));
                } catch (JSONException e) {
                    new JSONArray();
                    e.printStackTrace();
                }

                String apiUrlSuffix;
                // Constants.videoEnabled picks which of two hosts receives the removal request.
                if (Constants.videoEnabled) {
                    apiUrlSuffix = "https://partner.example/accountservice/account/friendlist/removeappcontact";
                } else {
                    apiUrlSuffix = "https://app.example/AccountService/account/friendlist/removeappcontact";
                }
                // No retry policy is set here, so Volley's default applies.
                JsonObjectRequest jsonObjectRequest = new RemoveContactRequest(this, Request.Method.POST
                        , apiUrlSuffix, jsonObject
                        , new RemoveContactResponseListener(this)
                        , new RemoveContactErrorListener(this));

                // adding request to request queue
                App.getInstance().addToRequestQueue(jsonObjectRequest, WebServiceUtils.TagRequest.DeleteBelrotecContact.toString());
            }
        }
        return null;
    }
}
