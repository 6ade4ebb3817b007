// Stands in for the Linphone SDK (the native SIP engine, a device that can't run here).
package org.linphone.core;

/** Receives the core's state changes, on the thread that calls {@link LinphoneCore#iterate()}. */
public interface LinphoneCoreListener {
    void registrationState(LinphoneCore lc, LinphoneProxyConfig cfg, LinphoneCore.RegistrationState cstate, String smessage);
    void callState(LinphoneCore lc, LinphoneCall call, LinphoneCall.State cstate, String message);
    void ecCalibrationStatus(LinphoneCore lc, LinphoneCore.EcCalibratorStatus status, int delay_ms, Object data);
}
