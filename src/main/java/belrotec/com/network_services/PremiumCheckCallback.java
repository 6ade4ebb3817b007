/*
 * Second step of a chained call. It receives the result of an earlier request as doIt(success,
 * MessageResponse). When that request succeeded with status "1", it posts a premium-account check
 * and reports the outcome to the wrapped callback. Every outcome ends in exactly one
 * callback.doIt(boolean, payload) call. The payload is an AccountPremium, a MessageResponse or
 * null. doIt always returns null.
 */
package belrotec.com.network_services;

import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.reflect.TypeToken;
import com.talroren.extras.ICallback;

import java.lang.reflect.Type;

import java.util.Map;

import org.json.JSONObject;

import belrotec.com.app.App;
import belrotec.com.network_services.models.response.AccountPremium;
import belrotec.com.network_services.models.response.MessageResponse;
import belrotec.com.utils.Constants;

final class PremiumCheckCallback implements ICallback {
    final ICallback callback;

    PremiumCheckCallback(ICallback callback) {
        this.callback = callback;
    }

    @Override
    public Object doIt(Object... params) {
        // params[0] must be a Boolean and, when it is true, params[1] a MessageResponse; other
        // types throw ClassCastException.
        boolean requestStatus = (boolean) params[0];
        if (requestStatus) {
            MessageResponse getMessageResponse = (MessageResponse) params[1];
            // Any status other than "1" forwards the earlier MessageResponse as a failure without
            // a second request.
            if (getMessageResponse.getStatus().equals("1"))
            {
                String webServiceEndPoint = "";
                // Constants.videoEnabled picks which of the two account-service hosts receives the
                // check.
                if (Constants.videoEnabled) {
                    webServiceEndPoint = "https://live-accounts.example/accountservice/account/checkaccountpremium";
                } else {
                    webServiceEndPoint = "https://accounts.example/AccountService/account/checkaccountpremium";
                }
                // The POST carries no JSON body (the null cast picks the JSONObject constructor);
                // the server learns whose account to check only from the default headers.
                JsonObjectRequest jsonPremium = new JsonObjectRequest(Request.Method.POST, webServiceEndPoint, (JSONObject) null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(WebServiceUtils.logTag, response.toString());
                        Type accountOpt = new TypeToken<AccountPremium>() {
                        }.getType();
                        AccountPremium getAccount = GsonUtils.fromJson(response.toString(), accountOpt);
                        // A premium end time above zero counts as premium; zero, a negative value
                        // or a null parse reports failure with the reply re-read as a
                        // MessageResponse.
                        final boolean success = getAccount != null && getAccount.getEndPremiumTime() > 0;
                        if(success) {
                            callback.doIt(true, getAccount);
                        }
                        else{
                            MessageResponse getMessageResponse = GsonUtils.fromJson(response.toString(), WebServiceUtils.messageResponseType);
                            callback.doIt(false, getMessageResponse);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d(WebServiceUtils.logTag, "Error: " + error.getMessage());
                        callback.doIt(false, null);
                    }
                }) {

                    /**
                     * Passing some request headers
                     * */
                    @Override
                    public Map<String, String> getHeaders() {
                        return WebServiceUtils.defaultHeaders();
                    }

                    @Override
                    protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
                        return super.getParams();
                    }
                };
                // The timeout is timeoutMs, with one retry and a backoff multiplier of 1.0, so the
                // timeout stays the same on the retry and there are at most two attempts.
                jsonPremium.setRetryPolicy(new DefaultRetryPolicy(WebServiceUtils.timeoutMs, 1, 1.0f));
                App.getInstance().addToRequestQueue(jsonPremium, WebServiceUtils.TagRequest.CheckAccountPremium.toString());
            }
            else
                callback.doIt(false, getMessageResponse);
        }
        else {

            // A failed earlier step is forwarded as failure with no payload.
            callback.doIt(false, null);
        }

        return null;
    }
}
