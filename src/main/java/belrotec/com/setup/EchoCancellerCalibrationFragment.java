/*
 * Calibration starts on request and reports back to this fragment through the core's calibration
 * listener, which is registered on every start. Each report is logged. A report whose status is
 * anything other than InProgress ends setup, but only when sendEchoResult is set and a
 * SetupActivity instance exists. If the start call throws, a Failed report with delay -1 goes
 * through the same callback, so a failed start also ends setup.
 */
package belrotec.com.setup;

import android.support.v4.app.Fragment;

import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;
import org.linphone.mediastream.Log;

import belrotec.com.LinphoneManager;
import belrotec.com.LinphoneSimpleListener;

/**
 * Runs the core's echo-canceller calibration during setup; when asked to send the result, setup
 * is finished once the calibration is over.
 */
public class EchoCancellerCalibrationFragment extends Fragment implements LinphoneSimpleListener.LinphoneOnEcCalibrationListener {
    /**
     * This is false by default, so until setSendEchoResult(true) is called, calibration ends
     * without touching setup.
     */
    private boolean sendEchoResult;

    public void setSendEchoResult(boolean sendEcho) {
        sendEchoResult = sendEcho;
    }

    public void startCalibration() {
        try {
            LinphoneManager.getLc().startEchoCalibration(this);
        } catch (LinphoneCoreException e) {
            Log.e(e, "Unable to calibrate the echo canceller");
            // The failure goes through the listener so that it ends setup in the same way as a
            // calibration that runs to its end.
            onEcCalibrationStatus(LinphoneCore.EcCalibratorStatus.Failed, -1);
        }
    }

    @Override
    public void onEcCalibrationStatus(LinphoneCore.EcCalibratorStatus status, int delayMs) {
        Log.i("Echo calibration: ", status, ", delay ", delayMs, " ms");
        // Failed counts as over, just like a completed calibration.
        if (status != LinphoneCore.EcCalibratorStatus.InProgress && sendEchoResult && SetupActivity.getInstance() != null) {
            SetupActivity.getInstance().finishSetup();
        }
    }
}
