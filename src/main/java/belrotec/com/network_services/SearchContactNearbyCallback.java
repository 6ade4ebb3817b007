/*
 * Continuation of an earlier step: when that step succeeded with status "1", it posts longitude,
 * latitude and distance as JSON to the location search endpoint with a single retry. Its listeners
 * hold it as owner and forward the result to the caller's callback, as doIt(true, model) on a
 * reply or doIt(false, null) on error.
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

final class SearchContactNearbyCallback implements ICallback {
    final String longitude;
    final String latitude;
    final String distance;
    final ICallback callback;

    SearchContactNearbyCallback(final String longitude
            , final String latitude, final String distance
            , final ICallback callback) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.distance = distance;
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
            // Any other status sends nothing and leaves the wrapped callback uncalled.
            if (shouldContinue) {

                JSONObject jsonObject = new JSONObject();

                try {
                    // org.json removes a key whose value is null, so a null coordinate or distance
                    // is left out of the body.
                    jsonObject.put("longitude", longitude);
                    jsonObject.put("latitude", latitude);
                    jsonObject.put("distance", distance);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String prefix = "https://app.example/AccountService/account/location/search";

                JsonObjectRequest jsonObjectRequest = new SearchContactNearbyRequest(this, Request.Method.POST
                        , prefix, jsonObject
                        , new SearchContactNearbyResponseListener(this)
                        , new SearchContactNearbyErrorListener(this));

                // With one retry and multiplier 1.0, Volley adds timeout times multiplier before
                // the retry, so a 5000 ms timeout would become 10000 ms for the second and last
                // attempt.
                jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(WebServiceUtils.timeoutMs,
                        1,
                        1.0f));

                // adding request to request queue
                App.getInstance().addToRequestQueue(jsonObjectRequest, WebServiceUtils.TagRequest.SearchContactNearby.toString());
            }
        }
        return null;
    }
}
