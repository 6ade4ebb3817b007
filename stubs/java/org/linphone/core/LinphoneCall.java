// Stands in for the Linphone SDK (the native SIP engine, a device that can't run here); implemented by LinphoneCoreImpl.Call.
package org.linphone.core;

public interface LinphoneCall {
    enum State { Idle, IncomingReceived, OutgoingInit, OutgoingProgress, OutgoingRinging, Connected, StreamsRunning,
        Pausing, Paused, Resuming, Error, CallEnd, CallUpdatedByRemote, CallUpdating, CallReleased }

    State getState();
    CallDirection getDirection();
    LinphoneAddress getRemoteAddress();
    LinphoneCallLog getCallLog();
    LinphoneCallParams getCurrentParamsCopy();
    /** The far end's parameters: what it offers for an incoming call, or has answered with; null before that. */
    LinphoneCallParams getRemoteParams();
    /** Seconds since the call connected. */
    int getDuration();
    boolean isInConference();
    void enableCamera(boolean enabled);
    boolean cameraEnabled();
}
