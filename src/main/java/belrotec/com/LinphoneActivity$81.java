/*
 * Records is_sent_device_id as true in shared preferences only when the request succeeded with
 * status "1". Any other result leaves the flag as it was.
 */
package belrotec.com;

import com.talroren.extras.ICallback;

import belrotec.com.common.CustomSharedPreferences;
import belrotec.com.network_services.models.response.MessageResponse;

class LinphoneActivity$81 implements ICallback {
    final LinphoneActivity activity;
    
    LinphoneActivity$81(final LinphoneActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public Object doIt(Object... objects) {
        if ((Boolean)objects[0] && ((MessageResponse)objects[1]).getStatus().equals("1")) {
            CustomSharedPreferences.saveBoolean("is_sent_device_id", true);
        }
        return null;
    }
}
