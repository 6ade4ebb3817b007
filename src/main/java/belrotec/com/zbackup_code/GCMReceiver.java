/*
 * Tells the GCM broadcast receiver which intent service handles its messages, by returning that
 * class's fully qualified name as a string.
 */
package belrotec.com.zbackup_code;

import android.content.Context;

import com.google.android.gcm.GCMBroadcastReceiver;

public class GCMReceiver extends GCMBroadcastReceiver {
    @Override
    protected String getGCMIntentServiceClassName(Context context) {
        return "belrotec.com.zbackup_code.GCMService";
    }

}
