/*
 * Listener that reacts only to successful or failed registration and ignores every other state. In
 * both cases it first removes the activity's registration listener from LinphoneManager. It then
 * posts a runnable on the activity's handler, so the follow-up UI work runs on that handler's
 * thread instead of inside the core callback.
 */
package belrotec.com.setup;

import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneProxyConfig;

import belrotec.com.LinphoneManager;
import belrotec.com.LinphoneSimpleListener;

class RegistrationStateListener implements LinphoneSimpleListener.LinphoneOnRegistrationStateChangedListener {
    final SetupActivity activity;

    RegistrationStateListener(SetupActivity setupactivity) {
        activity = setupactivity;
    }

    @Override
    public void onRegistrationStateChanged(LinphoneCore.RegistrationState registrationstate) {
        if (registrationstate == LinphoneCore.RegistrationState.RegistrationOk) {
            LinphoneManager.removeListener(activity.registrationListener);
            // After a success, the follow-up is posted only if the core has a default proxy
            // config. Without one, the success passes with nothing shown.
            if (LinphoneManager.getCore().getDefaultProxyConfig() != null)
                activity.handler.post(new RegistrationOkRunnable(this));
            return;
        }
        if (registrationstate == LinphoneCore.RegistrationState.RegistrationFailed) {
            LinphoneManager.removeListener(activity.registrationListener);
            // A failure always posts the alert runnable, with no proxy-config check.
            activity.handler.post(new RegistrationFailedRunnable(this));
        }
    }
}
