/*
 * Logs a failed profile update and reports doIt(false, null) to the caller's callback kept by the
 * owning UpdateUserInfoCallback.
 */
package belrotec.com.network_services;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

class UpdateUserInfoErrorListener implements Response.ErrorListener {
    final UpdateUserInfoCallback owner;

    UpdateUserInfoErrorListener(final UpdateUserInfoCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        VolleyLog.d(WebServiceUtils.logTag, "Error: " + error.getMessage());
        owner.callback.doIt(false, null);
    }
}
