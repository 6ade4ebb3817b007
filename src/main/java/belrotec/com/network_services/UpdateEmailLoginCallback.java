/*
 * Updates a user's email login on the server once an earlier call reports status "1". doIt copies
 * five fields of the UpdateEmailLogin into a JSON object and POSTs it through
 * UpdateEmailLoginRequest. The response and error listeners then answer the wrapped callback
 * through this object's callback field.
 */
package belrotec.com.network_services;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.talroren.extras.ICallback;

import org.json.JSONException;
import org.json.JSONObject;

import belrotec.com.app.App;
import belrotec.com.network_services.models.request.UpdateEmailLogin;
import belrotec.com.network_services.models.response.MessageResponse;
import belrotec.com.utils.Constants;

final
class UpdateEmailLoginCallback implements ICallback {
    final UpdateEmailLogin login;
    final ICallback callback;

    UpdateEmailLoginCallback(UpdateEmailLogin login, ICallback callback) {
        this.login = login;
        this.callback = callback;
    }

    @Override
    public Object doIt(Object... params) {
        Boolean isSuccess = (Boolean) params[0];
        if (isSuccess) {
            MessageResponse messageResponse = (MessageResponse) params[1];
            if (messageResponse.getStatus().equals("1")) {
                JSONObject jsonParams = new JSONObject();
                // A null getter result makes JSONObject.put drop that key, so the body carries
                // only the fields that are set.
                try {
                    jsonParams.put("id", login.getId());
                    jsonParams.put("email", login.getEmail());
                    jsonParams.put("webPassword", login.getWebPassword());
                    jsonParams.put("password", login.getPassword());
                    jsonParams.put("uuid", login.getUuid());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Constants.videoEnabled picks which of the two service endpoints receives the
                // update.
                String url = Constants.videoEnabled ? "https://service-a.example/accountservice/account/updateemaillogin" : "https://service-b.example/VoxipadAccountService/account/updateemaillogin";
                UpdateEmailLoginRequest request = new UpdateEmailLoginRequest(this, Request.Method.POST, url, jsonParams, new UpdateEmailLoginResponseListener(this), new UpdateEmailLoginErrorListener(this));
                // One retry is allowed, and multiplier 1.0 makes Volley double the timeout, so a T
                // ms try is followed by a 2T ms retry.
                DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(WebServiceUtils.timeoutMs,
                        1, 1.0f);
                request.setRetryPolicy(retryPolicy);
                // Adding request to request queue
                App.getInstance().addToRequestQueue(request, WebServiceUtils.TagRequest.UpdateEmailLogin.toString());
            }
        }
        return null;
    }
}
