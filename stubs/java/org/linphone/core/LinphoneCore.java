// Stands in for the Linphone SDK (the native SIP engine, a device that can't run here); the only implementation is LinphoneCoreImpl.
package org.linphone.core;

public interface LinphoneCore {
    enum RegistrationState { RegistrationNone, RegistrationProgress, RegistrationOk, RegistrationCleared, RegistrationFailed }
    enum EcCalibratorStatus { InProgress, Done, Failed, DoneNoEcho }

    /** Runs the core: state changes are delivered to the listeners on the calling thread. */
    void iterate();
    void addListener(LinphoneCoreListener listener);
    void removeListener(LinphoneCoreListener listener);
    void destroy();

    LinphoneProxyConfig createProxyConfig(String identity, String proxy, String route, boolean enableRegister) throws LinphoneCoreException;
    void addProxyConfig(LinphoneProxyConfig proxyCfg) throws LinphoneCoreException;
    void setDefaultProxyConfig(LinphoneProxyConfig proxyCfg);
    LinphoneProxyConfig getDefaultProxyConfig();
    LinphoneProxyConfig[] getProxyConfigList();
    void removeProxyConfig(LinphoneProxyConfig proxyCfg);
    void clearProxyConfigs();
    void addAuthInfo(LinphoneAuthInfo info);
    void clearAuthInfos();
    void refreshRegisters();
    void setNetworkReachable(boolean isReachable);
    boolean isNetworkReachable();

    LinphoneAddress interpretUrl(String destination) throws LinphoneCoreException;
    LinphoneCall invite(String destination) throws LinphoneCoreException;
    LinphoneCall inviteAddressWithParams(LinphoneAddress destination, LinphoneCallParams params) throws LinphoneCoreException;
    LinphoneCallParams createDefaultCallParameters();
    void acceptCall(LinphoneCall call) throws LinphoneCoreException;
    void acceptCallWithParams(LinphoneCall call, LinphoneCallParams params) throws LinphoneCoreException;
    int updateCall(LinphoneCall call, LinphoneCallParams params);
    void deferCallUpdate(LinphoneCall call) throws LinphoneCoreException;
    void acceptCallUpdate(LinphoneCall call, LinphoneCallParams params) throws LinphoneCoreException;
    void terminateCall(LinphoneCall call);
    void terminateAllCalls();
    boolean pauseCall(LinphoneCall call);
    boolean resumeCall(LinphoneCall call);
    boolean pauseAllCalls();
    LinphoneCall getCurrentCall();
    LinphoneCall[] getCalls();
    int getCallsNb();
    LinphoneCallLog[] getCallLogs();

    void addToConference(LinphoneCall call);
    void addAllToConference();
    void enterConference();
    void leaveConference();
    boolean isInConference();
    int getConferenceSize();
    void terminateConference();

    void muteMic(boolean isMuted);
    boolean isMicMuted();
    void enableSpeaker(boolean value);
    boolean isSpeakerEnabled();
    void enableVideo(boolean vcapEnabled, boolean displayEnabled);
    boolean isVideoEnabled();
    void setVideoWindow(Object w);
    void setPreviewWindow(Object w);
    int getVideoDevice();
    void setVideoDevice(int id);
    boolean needsEchoCalibration();
    /** The result reaches the listeners' ecCalibrationStatus with this data. */
    void startEchoCalibration(Object data) throws LinphoneCoreException;
}
