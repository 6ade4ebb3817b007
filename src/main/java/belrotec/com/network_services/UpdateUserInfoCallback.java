/*
 * Continuation of an earlier step: when that step reports success with status "1", it posts the
 * profile fields from UpdateUserInfo as JSON to the update-info endpoint with a single retry. The
 * request and both listeners hold it as owner and pass the outcome to the caller's callback as
 * doIt(true, model) or doIt(false, null).
 */
package belrotec.com.network_services;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.talroren.extras.ICallback;

import org.json.JSONException;
import org.json.JSONObject;

import belrotec.com.app.App;
import belrotec.com.network_services.models.request.UpdateUserInfo;
import belrotec.com.network_services.models.response.MessageResponse;
import belrotec.com.utils.Constants;

final class UpdateUserInfoCallback implements ICallback {

    final UpdateUserInfo info;

    final ICallback callback;

    UpdateUserInfoCallback(final UpdateUserInfo info, final ICallback callback) {
        this.info = info;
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
            // On failure or on a status other than "1", no request is made and the wrapped
            // callback is not called.
            if (shouldContinue) {

                JSONObject jsonObject = new JSONObject();

                try {
                    // org.json drops keys whose value is null, so any profile field the info
                    // leaves null is absent from the body rather than sent as null.
                    jsonObject.put("avatarPath", info.getAvatarPath());
                    jsonObject.put("coverPhoto", info.getCoverPhoto());
                    jsonObject.put("firstname", info.getFirstname());
                    jsonObject.put("lastname", info.getLastname());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String apiUrlSuffix;
                // Constants.videoEnabled chooses which of two hosts receives the update.
                if (Constants.videoEnabled) {
                    apiUrlSuffix = "https://partner.example/accountservice/account/updateinfo";
                } else {
                    apiUrlSuffix = "https://app.example/AccountService/account/updateinfo";
                }
                JsonObjectRequest jsonObjectRequest = new UpdateUserInfoRequest(this, Request.Method.POST
                        , apiUrlSuffix, jsonObject
                        , new UpdateUserInfoResponseListener(this)
                        , new UpdateUserInfoErrorListener(this));

                // With one retry and multiplier 1.0, Volley adds timeout times multiplier before
                // retrying, so a 5000 ms timeout would become 10000 ms on the second and final
                // attempt.
                jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(WebServiceUtils.timeoutMs,
                        1,
                        1.0f));

                // adding request to request queue
                App.getInstance().addToRequestQueue(jsonObjectRequest, WebServiceUtils.TagRequest.UpdateUserInfo.toString());
            }
        }
        return null;
    }
}
