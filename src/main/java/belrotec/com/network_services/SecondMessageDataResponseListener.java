/*
 * Volley success listener that parses a JSON object reply into a MessageDataResponse through its
 * own type token and passes it to the supplied callback as doIt(true, model).
 */
package belrotec.com.network_services;

import android.util.Log;

import com.android.volley.Response;
import com.talroren.extras.ICallback;

import java.lang.reflect.Type;

import org.json.JSONObject;

import belrotec.com.network_services.models.response.MessageDataResponse;

final class SecondMessageDataResponseListener implements Response.Listener {
    final ICallback callback;

    SecondMessageDataResponseListener(final ICallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Object response) {
        // The cast assumes the paired request delivers a JSONObject, and any other type throws
        // ClassCastException.
        handleResponse((JSONObject) response);
    }

    public void handleResponse(JSONObject response) {
        Log.d(WebServiceUtils.logTag, response.toString());

        // The subclass fixes the generic argument, so getType() returns MessageDataResponse for
        // the Gson parse below.
        Type extractObjectDataType = new SecondMessageDataTypeToken(this).getType();

        MessageDataResponse model = (MessageDataResponse) GsonUtils.fromJson(response.toString(), extractObjectDataType);
        callback.doIt(true, model);
    }
}
