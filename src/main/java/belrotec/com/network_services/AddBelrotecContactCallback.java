/*
 * Adds one contact on the server once an earlier call reports status "1". The contact is turned
 * into a ServerContact and sent as a one-element JSON array by POST. The response and error
 * listeners then answer the wrapped callback through this object's fields. The callback always
 * gets three values: a flag, a MessageResponse or null, and the contact or null.
 */
package belrotec.com.network_services;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.google.gson.Gson;
import com.talroren.extras.ICallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import belrotec.com.app.App;
import belrotec.com.models.ExtendedContact;
import belrotec.com.network_services.models.request.ServerContact;
import belrotec.com.network_services.models.response.MessageResponse;
import belrotec.com.utils.Constants;

final class AddBelrotecContactCallback implements ICallback {
    final ExtendedContact contact;
    final ICallback callback;

    AddBelrotecContactCallback(ExtendedContact contact, ICallback callback) {
        this.contact = contact;
        this.callback = callback;
    }

    @Override
    public Object doIt(Object... params) {
        // params[0] is the success flag and params[1] the MessageResponse. A false flag ends here:
        // nothing is sent and the failure is passed on to the callback.
        Boolean isSuccess = (Boolean) params[0];
        if (isSuccess) {
            MessageResponse messageResponse = (MessageResponse) params[1];
            if (messageResponse.getStatus().equals("1")) {
                // Type is "2" for a contact whose id is empty and "0" otherwise, so an id of ""
                // gives "2".
                String type = Integer.toString(2);
                if (!contact.getId().equals("")) {
                    type = Integer.toString(0);
                }
                String dateFormat = "EEEE, MMMM dd, yyyy";
                // The pattern gives weekday and month names, a two-digit day and a four-digit
                // year, in the device's default locale.
                SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                String currentDate = sdf.format(calendar.getTime());
                ServerContact serverContact = new ServerContact();
                serverContact.setAvatarURL(contact.getPhotoUrl());
                serverContact.setType(type);
                serverContact.setLastName(contact.getLastName());
                serverContact.setFirstName(contact.getFirstName());
                serverContact.setGender("");
                serverContact.setFriendNumber(contact.getId());
                serverContact.setLastUpdate(currentDate);
                // The contact needs at least one number or address, and only the first one is
                // sent.
                serverContact.setPhoneNumber((String) contact.getNumerosOrAddresses().get(0));
                List<ServerContact> contacts = new ArrayList<>();
                contacts.add(serverContact);
                Gson gson = new Gson();
                String arrays = gson.toJson(contacts);
                JSONArray jsonArray;
                try {
                    // Gson output is parsed again into a JSONArray for the request body; on a
                    // parse error an empty array is sent instead.
                    jsonArray = new JSONArray(arrays);
                } catch (JSONException e) {
                    jsonArray = new JSONArray();
                    e.printStackTrace();
                }
                String url = Constants.videoEnabled ? "https://service-a.example/accountservice/account/friendlist/addcustomvoxypaduser" : "https://service-b.example/VoxipadAccountService/account/friendlist/addcustomvoxypaduser";
                AddBelrotecContactRequest request = new AddBelrotecContactRequest(this, Request.Method.POST, url, jsonArray, true, new AddBelrotecContactResponseListener(this), new AddBelrotecContactErrorListener(this));

                // One retry is allowed, and a backoff multiplier of 1.0 makes Volley double the
                // timeout for it, so a T ms first try is followed by a 2T ms retry.
                DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(WebServiceUtils.timeoutMs,
                        1, 1.0f);
                request.setRetryPolicy(retryPolicy);
                // Adding request to request queue
                App.getInstance().addToRequestQueue(request, WebServiceUtils.TagRequest.AddBelrotecContact.toString());
            } else {
                // A status other than "1" is passed on with the response and a null contact, and
                // nothing is sent.
                callback.doIt(false, messageResponse, null);
            }
        } else {
            // With only one param, the second value falls back to null.
            callback.doIt(false, params.length > 1 ? params[1] : null, null);
        }
        return null;
    }
}
