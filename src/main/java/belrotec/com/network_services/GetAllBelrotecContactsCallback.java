package belrotec.com.network_services;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.talroren.extras.ICallback;

import belrotec.com.app.App;
import belrotec.com.network_services.models.response.MessageResponse;
import belrotec.com.utils.Constants;

/**
 * After a prior call succeeds with status "1", fetches the server's Belrotec contact list.
 */
final class GetAllBelrotecContactsCallback implements ICallback {
    final ICallback callback;

    GetAllBelrotecContactsCallback(ICallback callback) {
        this.callback = callback;
    }

    @Override
    public Object doIt(Object... params) {
        // A false flag ends here: no request is sent and the params are forwarded to the callback.
        Boolean isSuccess = (Boolean) params[0];
        if (isSuccess) {
            MessageResponse messageResponse = (MessageResponse) params[1];
            if (messageResponse.getStatus().equals("1")) {
                String url = Constants.videoEnabled ? "https://service-a.example/accountservice/account/friendlist/voxipadlist" : "https://service-b.example/VoxipadAccountService/account/friendlist/voxipadlist";
                // GET with no body; the reply is parsed as a JSON array.
                GetAllBelrotecContactsRequest request = new GetAllBelrotecContactsRequest(this, Request.Method.GET, url, null, new GetAllBelrotecContactsResponseListener(this), new GetAllBelrotecContactsErrorListener(this));
                // One retry at double the timeout, since the backoff multiplier is 1.0.
                DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(WebServiceUtils.timeoutMs,
                        1, 1.0f);
                request.setRetryPolicy(retryPolicy);

                // Adding request to request queue
                App.getInstance().addToRequestQueue(request, WebServiceUtils.TagRequest.GetAllListBelrotec.toString());
            } else {
                // A status other than "1" is forwarded with its response.
                callback.doIt(false, messageResponse);
            }
        } else {
            callback.doIt(params);
        }
        return null;
    }
}
