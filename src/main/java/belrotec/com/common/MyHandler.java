/*
 * Holds its LinphoneActivity only through a WeakReference, so messages still queued on this
 * Handler do not keep a finished activity from being garbage collected.
 */
package belrotec.com.common;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

import belrotec.com.LinphoneActivity;

public class MyHandler extends Handler {
    private final WeakReference<LinphoneActivity> activityRef;

    public MyHandler(LinphoneActivity activityParam) {
        this.activityRef = new WeakReference<LinphoneActivity>(activityParam);
    }

    @Override
    public void handleMessage(Message msg) {
        LinphoneActivity activity = activityRef.get();
        if (activity != null) {
        }
    }
}
