/*
 * Volley error listener that logs the failure message and then calls the supplied callback with
 * doIt(false, null), so the caller sees failure with no model attached.
 */
package belrotec.com.network_services;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.talroren.extras.ICallback;

final class MessageDataErrorListener implements Response.ErrorListener {
    final ICallback callback;

    MessageDataErrorListener(final ICallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        VolleyLog.d(WebServiceUtils.logTag, "Error: " + error.getMessage());
        callback.doIt(false, null);
    }
}
