/*
 * Uploads a list of contacts to the server's friend list once an earlier call reports status "1".
 * doIt converts the list with BelrotecUtils.toServerContacts, serialises it to a JSON array and
 * POSTs it through UploadContactListRequest. The response and error listeners then answer the
 * wrapped callback through this object's callback field.
 */
package belrotec.com.network_services;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.google.gson.Gson;
import com.talroren.extras.ICallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import belrotec.com.app.App;
import belrotec.com.network_services.models.request.ServerContact;
import belrotec.com.network_services.models.response.MessageResponse;
import belrotec.com.utils.Constants;
import belrotec.com.utils.BelrotecUtils;

final
class UploadContactListCallback implements ICallback {
    /**
     * Raw list that is handed unchanged to BelrotecUtils.toServerContacts when the upload runs.
     */
    final List contacts;
    final ICallback callback;

    UploadContactListCallback(List contacts, ICallback callback) {
        this.contacts = contacts;
        this.callback = callback;
    }

    @Override
    public Object doIt(Object... params) {
        // A false flag ends here: nothing is uploaded and the params are forwarded to the callback.
        Boolean isSuccess = (Boolean) params[0];
        if (isSuccess) {
            MessageResponse messageResponse = (MessageResponse) params[1];
            if (messageResponse.getStatus().equals("1")) {
                // Upload contacts to server
                List<ServerContact> serverContacts = BelrotecUtils.toServerContacts(contacts);
                Gson gson = new Gson();
                String arrays = gson.toJson(serverContacts);
                JSONArray jsonArray;
                try {
                    // Gson output is parsed again into a JSONArray for the body; on a parse error
                    // an empty array is uploaded instead.
                    jsonArray = new JSONArray(arrays);
                } catch (JSONException e) {
                    jsonArray = new JSONArray();
                    e.printStackTrace();
                }
                // Constants.videoEnabled picks which of the two service endpoints receives the
                // list.
                String url = Constants.videoEnabled ? "https://service-a.example/accountservice/account/friendlist/insert" : "https://service-b.example/VoxipadAccountService/account/friendlist/insert";
                UploadContactListRequest request = new UploadContactListRequest(this, Request.Method.POST, url, jsonArray, true, new UploadContactListResponseListener(this), new UploadContactListErrorListener(this));
                // One retry is allowed, and multiplier 1.0 makes Volley double the timeout for it.
                DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(WebServiceUtils.timeoutMs,
                        1, 1.0f);
                request.setRetryPolicy(retryPolicy);
                // Adding request to request queue
                App.getInstance().addToRequestQueue(request, WebServiceUtils.TagRequest.UploadFacebookContact.toString());
            }else{
                // Any status other than "1" reaches the callback as (false, response), and nothing
                // is uploaded.
                callback.doIt(false, messageResponse);
            }
        } else {
            callback.doIt(params);
        }
        return null;
    }
}
