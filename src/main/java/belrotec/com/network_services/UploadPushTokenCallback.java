/*
 * Continuation of an earlier step: when that step reports success with status "1", it posts the
 * push token as JSON to the update-push-token endpoint with a single retry. The request and its
 * listeners hold it as owner and pass the result to the caller's callback as doIt(true, model) or
 * doIt(false, null).
 */
package belrotec.com.network_services;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.talroren.extras.ICallback;

import org.json.JSONException;
import org.json.JSONObject;

import belrotec.com.app.App;
import belrotec.com.network_services.models.response.MessageResponse;
import belrotec.com.utils.Constants;

final class UploadPushTokenCallback implements ICallback {

    final String pushToken;

    final ICallback callback;

    UploadPushTokenCallback(final String pushToken
            , final ICallback callback) {
        this.pushToken = pushToken;
        this.callback = callback;
    }

    @Override
    public Object doIt(Object... params) {
        // params[0] must be a non-null Boolean, and when it is true params[1] must be a
        // MessageResponse with a non-null status, or the casts and unboxing throw.
        boolean success = (Boolean) params[0];
        if (success) {
            MessageResponse messageResponse = ((MessageResponse) params[1]);
            boolean shouldContinue = messageResponse.getStatus().equals("1");
            // On failure or any status other than "1", nothing is sent and the wrapped callback is
            // not called.
            if (shouldContinue) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // A null token removes the key instead of sending null, so the body is then an
                    // empty object.
                    jsonObject.put("pushtoken", pushToken);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String apiUrlSuffix;
                // Constants.videoEnabled selects which of two hosts receives the token.
                if (Constants.videoEnabled) {
                    apiUrlSuffix = "https://partner.example/accountservice/account/updatepushtoken";

                } else {
                    apiUrlSuffix = "https://app.example/AccountService/account/updatepushtoken";
                }
                JsonObjectRequest jsonObjectRequest = new UploadPushTokenRequest(this, Request.Method.POST
                        , apiUrlSuffix, jsonObject
                        , new UploadPushTokenResponseListener(this)
                        , new UploadPushTokenErrorListener(this));

                // With one retry and multiplier 1.0, a 5000 ms timeout would become 10000 ms for
                // the second and last attempt.
                jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(WebServiceUtils.timeoutMs,
                        1,
                        1.0f));

                // adding request to request queue
                App.getInstance().addToRequestQueue(jsonObjectRequest, WebServiceUtils.TagRequest.UploadPushToken.toString());
            }
        }
        return null;
    }
}
