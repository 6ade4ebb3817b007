/*
 * Answers a failed update-email-login POST by logging the Volley error message and reporting
 * (false, null) to the wrapped callback of the owning UpdateEmailLoginCallback.
 */
package belrotec.com.network_services;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

class UpdateEmailLoginErrorListener implements Response.ErrorListener {
    final UpdateEmailLoginCallback parent;

    UpdateEmailLoginErrorListener(UpdateEmailLoginCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        VolleyLog.d(WebServiceUtils.logTag, "Error: " + error.getMessage());
        parent.callback.doIt(false, null);
    }
}
