/*
 * Volley JSON-object request that attaches WebServiceUtils.defaultHeaders() to each request it
 * sends. Method, URL, body and both listeners pass straight to JsonObjectRequest.
 */
package belrotec.com.network_services;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;

final class JsonRequestWithHeaders extends JsonObjectRequest {
    JsonRequestWithHeaders(int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }

    /**
     * Passing some request headers
     * */
    @Override
    public Map<String, String> getHeaders() {
        // Replaces Volley's default empty header map each time the request is sent.
        return WebServiceUtils.defaultHeaders();
    }

    @Override
    protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
        return super.getParams();
    }
}
