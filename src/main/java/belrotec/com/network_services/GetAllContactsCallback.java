/*
 * Fetches the full friend list once an earlier call reports status "1". It sends a GET through
 * GetAllContactsRequest, and the response and error listeners answer the wrapped callback through
 * this object's callback field.
 */
package belrotec.com.network_services;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.talroren.extras.ICallback;

import belrotec.com.app.App;
import belrotec.com.network_services.models.response.MessageResponse;
import belrotec.com.utils.Constants;

final class GetAllContactsCallback implements ICallback {
    /**
     * Receives the final result, whether it comes from this step or from the listeners.
     */
    final ICallback callback;

    GetAllContactsCallback(ICallback callback) {
        this.callback = callback;
    }

    @Override
    public Object doIt(Object... params) {
        // A false flag is passed on to the callback as received and no request is sent.
        Boolean isSuccess = (Boolean) params[0];
        if (isSuccess) {
            MessageResponse messageResponse = (MessageResponse) params[1];
            // Any status other than "1" goes to the callback as (false, response), and no request
            // is sent.
            if (messageResponse.getStatus().equals("1")) {
                // Constants.videoEnabled picks which of the two service endpoints is called.
                String url = Constants.videoEnabled ? "https://service-a.example/accountservice/account/friendlist" : "https://service-b.example/VoxipadAccountService/account/friendlist";
                GetAllContactsRequest request = new GetAllContactsRequest(this, Request.Method.GET, url, null, new GetAllContactsResponseListener(this), new GetAllContactsErrorListener(this));
                // One retry is allowed, and multiplier 1.0 makes Volley double the timeout for it.
                DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(WebServiceUtils.timeoutMs,
                        1, 1.0f);
                request.setRetryPolicy(retryPolicy);
                // Adding request to request queue
                App.getInstance().addToRequestQueue(request, WebServiceUtils.TagRequest.GetAllListContact.toString());
            } else {
                callback.doIt(false, messageResponse);
            }
        } else {
            callback.doIt(params);
        }
        return null;
    }
}
