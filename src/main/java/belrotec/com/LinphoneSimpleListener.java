package belrotec.com;

import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;

/**
 * The listeners that LinphoneManager hands the core's changes to, on the main thread
 * (LinphoneManager.addListener / removeListener).
 */
public interface LinphoneSimpleListener {

    interface LinphoneOnRegistrationStateChangedListener extends LinphoneSimpleListener {
        void onRegistrationStateChanged(LinphoneCore.RegistrationState state);
    }

    interface LinphoneOnCallStateChangedListener extends LinphoneSimpleListener {
        void onCallStateChanged(LinphoneCall call, LinphoneCall.State state, String message);
    }

    /** Passed as the data of LinphoneCore.startEchoCalibration; gets the result. */
    interface LinphoneOnEcCalibrationListener extends LinphoneSimpleListener {
        void onEcCalibrationStatus(LinphoneCore.EcCalibratorStatus status, int delayMs);
    }
}
