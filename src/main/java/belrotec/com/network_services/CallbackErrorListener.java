/*
 * Volley error listener that logs the failure message and reports the outcome to the supplied
 * callback as doIt(false, null), so the caller gets a failure flag and no model.
 */
package belrotec.com.network_services;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.talroren.extras.ICallback;

final class CallbackErrorListener implements Response.ErrorListener {
    final ICallback callback;

    CallbackErrorListener(final ICallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // VolleyLog.d writes only while Volley debug logging is on, and a null message is logged
        // as the text "null".
        VolleyLog.d(WebServiceUtils.logTag, "Error: " + error.getMessage());
        callback.doIt(false, null);
    }
}
