/*
 * Answers a failed friend-list GET by logging the Volley error message and reporting (false, null)
 * to the wrapped callback of the owning GetAllContactsCallback.
 */
package belrotec.com.network_services;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

class GetAllContactsErrorListener implements Response.ErrorListener {
    final GetAllContactsCallback parent;

    GetAllContactsErrorListener(GetAllContactsCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        VolleyLog.d(WebServiceUtils.logTag, "Error: " + error.getMessage());
        parent.callback.doIt(false, null);
    }
}
