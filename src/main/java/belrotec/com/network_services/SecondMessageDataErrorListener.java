/*
 * Volley error listener that logs the failure message and tells the supplied callback doIt(false,
 * null), giving the caller a failure flag and no model.
 */
package belrotec.com.network_services;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.talroren.extras.ICallback;

final class SecondMessageDataErrorListener implements Response.ErrorListener {
    final ICallback callback;

    SecondMessageDataErrorListener(final ICallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // VolleyLog.d logs only when Volley debug output is on, and a null message is written as
        // "null".
        VolleyLog.d(WebServiceUtils.logTag, "Error: " + error.getMessage());
        callback.doIt(false, null);
    }
}
