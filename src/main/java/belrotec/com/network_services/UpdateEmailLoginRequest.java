/*
 * Volley request that sends a JSON object body and parses the reply as a JSON object, adding the
 * headers from WebServiceUtils.defaultHeaders. The JSONObject built by UpdateEmailLoginCallback is
 * passed straight to JsonObjectRequest as the body.
 */
package belrotec.com.network_services;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;

class UpdateEmailLoginRequest extends JsonObjectRequest {
    final UpdateEmailLoginCallback parent;

    UpdateEmailLoginRequest(UpdateEmailLoginCallback parent, int method, String url, JSONObject jsonRequest, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        this.parent = parent;
    }

    @Override
    public Map<String, String> getHeaders() {
        return WebServiceUtils.defaultHeaders();
    }

    @Override
    protected Map<String, String> getParams() {
        return getParams();
    }
}
