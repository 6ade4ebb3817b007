/*
 * Volley request whose reply is parsed as a JSON array, sent with the headers from
 * WebServiceUtils.defaultHeaders. The body object goes straight to JsonArrayRequest, and
 * GetAllContactsCallback passes null with GET, so no body is sent.
 */
package belrotec.com.network_services;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.Map;

import org.json.JSONObject;

class GetAllContactsRequest extends JsonArrayRequest {
    final GetAllContactsCallback parent;

    GetAllContactsRequest(GetAllContactsCallback parent, int method, String url, JSONObject jsonRequest, Response.Listener listener, Response.ErrorListener errorListener) {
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
