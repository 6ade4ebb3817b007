/*
 * Continuation of an earlier step: when that step succeeded with status "1", it posts longitude
 * and latitude as JSON to the location endpoint with a single retry. Its listeners hold it as
 * owner and report to the caller's callback as doIt(true, model) on a reply or doIt(false, null)
 * on error.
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

final class UpdateUserLocationCallback implements ICallback {

    final String longitude;

    final String latitude;

    final ICallback callback;

    UpdateUserLocationCallback(final String longitude, final String latitude
            , final ICallback callback) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.callback = callback;
    }

    @Override
    public Object doIt(Object... params) {
        // params[0] must be a non-null Boolean, and when it is true params[1] must be a
        // MessageResponse whose status is not null.
        boolean success = (Boolean) params[0];
        if (success) {
            MessageResponse messageResponse = ((MessageResponse) params[1]);
            boolean shouldContinue = messageResponse.getStatus().equals("1");
            // Any status other than "1" sends nothing and leaves the wrapped callback uncalled.
            if (shouldContinue) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // org.json removes a key whose value is null, so a null coordinate is omitted
                    // from the body.
                    jsonObject.put("longitude", longitude);
                    jsonObject.put("latitude", latitude);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JsonObjectRequest jsonObjectRequest = new UpdateUserLocationRequest(this, Request.Method.POST
                        , "https://app.example/AccountService/account/location", jsonObject
                        , new UpdateUserLocationResponseListener(this)
                        , new UpdateUserLocationErrorListener(this));

                // With one retry and multiplier 1.0, a 5000 ms timeout would grow to 10000 ms for
                // the second and last attempt.
                jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(WebServiceUtils.timeoutMs,
                        1,
                        1.0f));

                // adding request to request queue
                App.getInstance().addToRequestQueue(jsonObjectRequest, WebServiceUtils.TagRequest.UpdateUserLocation.toString());
            }
        }
        return null;
    }
}
