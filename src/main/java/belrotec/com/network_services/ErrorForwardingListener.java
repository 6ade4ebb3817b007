/*
 * Volley error listener that logs the error message and reports failure to the wrapped callback as
 * doIt(false, null), so the caller gets no payload to inspect.
 */
package belrotec.com.network_services;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.talroren.extras.ICallback;

final class ErrorForwardingListener implements Response.ErrorListener {
    final ICallback callback;

    ErrorForwardingListener(ICallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        VolleyLog.d(WebServiceUtils.logTag, "Error: " + error.getMessage());
        callback.doIt(false, null);
    }
}
