package belrotec.com;

import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;
import org.linphone.mediastream.Log;

/**
 * Call operations over the core that LinphoneManager runs.
 */
public class CallManager {
    private static CallManager instance;

    public static synchronized CallManager getInstance() {
        if (instance == null) {
            instance = new CallManager();
        }
        return instance;
    }

    /**
     * Re-sends the current call with its present parameters, e.g. after the camera was switched.
     */
    public void updateCall() {
        LinphoneCore lc = LinphoneManager.getCoreOrNull();
        LinphoneCall call = lc == null ? null : lc.getCurrentCall();
        if (call == null) {
            Log.e("Trying to update a call while not in call: doing nothing");
            return;
        }
        lc.updateCall(call, null);
    }
}
