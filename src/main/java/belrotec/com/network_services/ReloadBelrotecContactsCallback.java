/*
 * Reads a success flag from params[0] and a MessageResponse from params[1], left by an earlier
 * call, to decide whether the Belrotec contact list is fetched again.
 */
package belrotec.com.network_services;

import com.talroren.extras.ICallback;

import belrotec.com.network_services.models.response.MessageResponse;

/**
 * On status "1", starts getAllBelrotecContacts with the original callback, so the list goes
 * straight to it.
 */
final class ReloadBelrotecContactsCallback implements ICallback {
    final ICallback callback;

    ReloadBelrotecContactsCallback(ICallback callback) {
        this.callback = callback;
    }

    @Override
    public Object doIt(Object... params) {
        Boolean isSuccess = (Boolean) params[0];
        if (isSuccess) {
            MessageResponse messageResponse = (MessageResponse) params[1];
            if (messageResponse.getStatus().equals("1")) {
                WebServiceUtils.getAllBelrotecContacts(callback);
            } else {
                // Any other status reaches the callback as (false, response), the same shape the
                // list fetch uses when its own status check fails.
                callback.doIt(false, messageResponse);
            }
        }
        return null;
    }
}
