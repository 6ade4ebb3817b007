/*
 * Request for a list body that sends the shared default headers and an empty parameter map, while
 * CustomRequest handles how the list becomes the request.
 */
package belrotec.com.network_services;

import com.android.volley.Response;
import com.android.volley.toolbox.CustomRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ListRequest extends CustomRequest {
    ListRequest(int method, String url, List jsonRequest
            , Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        return WebServiceUtils.defaultHeaders();

    }

    @Override
    protected Map<String, String> getParams() {
        // A new empty map is built on each call, so no form parameters are added.
        Map<String, String> stringStringMap = new HashMap<>();
        return stringStringMap;
    }
}
