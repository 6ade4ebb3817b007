package belrotec.com.network_services;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONArray;

/**
 * Sends a JSON array body and parses the reply as a JSON object. The boolean is not used.
 */
class UploadContactListRequest extends JsonObjectRequest {
    final UploadContactListCallback parent;

    UploadContactListRequest(UploadContactListCallback parent, int method, String url, JSONArray jsonRequest, boolean tt, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest == null ? null : jsonRequest.toString(), listener, errorListener);
        this.parent = parent;
    }

    @Override
    public Map<String, String> getHeaders() {
        // Each request carries the shared default headers.
        return WebServiceUtils.defaultHeaders();
    }

    @Override
    protected Map<String, String> getParams() {
        return getParams();
    }
}
