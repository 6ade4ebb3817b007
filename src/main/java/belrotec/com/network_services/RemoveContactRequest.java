/*
 * POST request for contact removal that attaches the shared default headers, with the owner field
 * linking it to the RemoveContactCallback that built it.
 */
package belrotec.com.network_services;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;

class RemoveContactRequest extends JsonObjectRequest {
    final RemoveContactCallback owner;

    RemoveContactRequest(final RemoveContactCallback owner, int method, String url, JSONObject jsonRequest,
                         Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        this.owner = owner;
    }

    @Override
    public Map<String, String> getHeaders() {
        // The headers are fetched whenever Volley asks for them, not stored when the request is
        // built.
        return WebServiceUtils.defaultHeaders();

    }

    @Override
    protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
        // Parameters are inherited unchanged, and the JSON object passed in is what gets sent as
        // the body.
        return super.getParams();
    }
}
