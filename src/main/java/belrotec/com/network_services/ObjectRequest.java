/*
 * JSON object request that attaches the shared default headers to each call and keeps the
 * inherited parameter behavior.
 */
package belrotec.com.network_services;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;

final class ObjectRequest extends JsonObjectRequest {
    ObjectRequest(int method, String url, JSONObject jsonRequest
            , Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        return WebServiceUtils.defaultHeaders();

    }

    @Override
    protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
        // JsonRequest sends the JSON object as the body, so these parameters do not shape what is
        // posted.
        return super.getParams();
    }
}
