/*
 * Turns the JSON array reply to the friend-list GET into ServerContact objects and reports them to
 * the parent's callback.
 */
package belrotec.com.network_services;

import android.util.Log;

import com.android.volley.Response;

import java.lang.reflect.Type;
import java.util.Collection;

import org.json.JSONArray;

import belrotec.com.network_services.models.request.ServerContact;

class GetAllContactsResponseListener implements Response.Listener {
    final GetAllContactsCallback parent;

    GetAllContactsResponseListener(GetAllContactsCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(Object response) {
        JSONArray jsonArray = (JSONArray) response;
        handleResponse(jsonArray);
    }

    public void handleResponse(JSONArray jsonArray) {
        Log.d(WebServiceUtils.logTag, jsonArray.toString());
        // The TypeToken subclass keeps the generic element type that Gson needs to build
        // ServerContact objects.
        Type serverContactsType = new GetAllContactsTypeToken(this).getType();
        Collection<ServerContact> serverContacts = GsonUtils.fromJsonToList(jsonArray.toString(), serverContactsType);
        // Success needs at least one contact, so a reply of [] or a null parse gives (false,
        // null).
        if (serverContacts != null && serverContacts.size() > 0) {
            parent.callback.doIt(true, serverContacts);
        } else {
            parent.callback.doIt(false, null);
        }
    }
}
