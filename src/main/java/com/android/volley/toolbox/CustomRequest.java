package com.android.volley.toolbox;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request for retrieving a {@link JSONObject} response body at a given URL, allowing for
 * optional parameters to be sent url-encoded as the request body.
 */
public class CustomRequest extends JsonRequest<JSONObject> {

    /**
     * Creates a new request.
     *
     * @param method the HTTP method to use
     * @param url URL to fetch the JSON at
     * @param postParams Parameters to post with the request. Null is allowed and
     *   indicates no parameters will be posted along with request.
     * @param listener Listener to receive the JSON response
     * @param errorListener Error listener, or null to ignore errors
     */
    public CustomRequest(int method, String url, List<NameValuePair> postParams,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
    	// Parameters become a form-encoded UTF-8 body. For example, a=1 and b="x y" give
    	// "a=1&b=x+y". Null sends no body.
    	super(method, url, (postParams == null) ? null : URLEncodedUtils.format(postParams, "utf-8"), listener, errorListener); 	
    }

    /** Uses GET when there are no parameters, POST otherwise. */
    public CustomRequest(String url, List<NameValuePair> jsonRequest, Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) {
        // Null parameters mean GET. Anything else, even an empty list, means POST.
        this(jsonRequest == null ? Method.GET : Method.POST, url, jsonRequest, listener,
                errorListener);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The body is decoded with the charset named in the response headers.
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            // Volley's cache entry is built from the response's cache headers.
            return Response.success(new JSONObject(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Both an unsupported charset and malformed JSON reach the error listener as a
            // ParseError.
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }
}
