// Stands in for the Linphone SDK (the native SIP engine, a device that can't run here): a working core with
// no network. A simulated registrar answers registrations and a simulated far end answers calls.
package org.linphone.core;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.linphone.core.LinphoneCall.State;

/**
 * Every change is queued and handed to the listeners by {@link #iterate()}, on its thread. Each iterate first
 * moves the simulated registrar and far ends one step, then delivers everything queued:
 * a registration goes Progress then Ok (or Failed with no matching auth info) in one iterate; an outgoing call
 * goes OutgoingInit+OutgoingProgress, then OutgoingRinging, then Connected+StreamsRunning (or Error and
 * CallReleased at the first step when the address or the network is unreachable). The public methods that are
 * not in LinphoneCore play the far end: {@link #injectIncomingCall}, {@link #setUnreachable},
 * {@link #remoteTerminate}, {@link #remoteUpdate}.
 */
public class LinphoneCoreImpl implements LinphoneCore {
    private final List<LinphoneCoreListener> listeners = new CopyOnWriteArrayList<>();
    private final Queue<Runnable> events = new ArrayDeque<>();
    private final List<LinphoneProxyConfig> proxies = new ArrayList<>();
    private final List<LinphoneAuthInfo> authInfos = new ArrayList<>();
    private final List<Call> calls = new ArrayList<>();
    private final LinkedList<LinphoneCallLog> logs = new LinkedList<>();
    private final Set<String> unreachable = new HashSet<>();
    private LinphoneProxyConfig defaultProxy;
    private Call current;
    private boolean networkReachable = true, micMuted, speaker, videoCapture, videoDisplay, inConference, destroyed;
    private Object videoWindow, previewWindow;
    private int videoDevice;

    LinphoneCoreImpl(LinphoneCoreListener listener) {
        addListener(listener);
    }

    /**
     * Unlike the SDK's iterate, this one reads no network and runs no native stack: its only work
     * is the simulated step and the queued listener calls, and after destroy it returns at once.
     */
    public void iterate() {
        synchronized (this) {
            if (destroyed) {
                return;
            }
            step();
        }
        for (Runnable r = next(); r != null; r = next()) {
            r.run();
        }
    }

    private synchronized Runnable next() {
        return events.poll();
    }

    /** One step of the simulated registrar and far ends. */
    private void step() {
        for (LinphoneProxyConfig cfg : proxies) {
            if (cfg.state == RegistrationState.RegistrationProgress) {
                boolean ok = false;
                for (LinphoneAuthInfo info : authInfos) {
                    ok |= info.matches(cfg.identity);
                }
                setRegistration(cfg, ok ? RegistrationState.RegistrationOk : RegistrationState.RegistrationFailed,
                        ok ? "Registration successful" : "Unauthorized: no credentials for " + cfg.getIdentity());
            }
        }
        for (Call c : new ArrayList<>(calls)) {
            switch (c.state) {
                case OutgoingInit:
                    if (!networkReachable || isUnreachable(c.remote)) {
                        end(c, State.Error, networkReachable ? "User unavailable" : "Network is unreachable");
                    } else {
                        setState(c, State.OutgoingProgress, "Call in progress");
                    }
                    break;
                case OutgoingProgress:
                    setState(c, State.OutgoingRinging, "Remote ringing");
                    break;
                case OutgoingRinging:
                    c.remoteParams = c.params.copy();
                    connect(c);
                    break;
                case CallUpdating:
                case Resuming:
                    setState(c, State.StreamsRunning, "Streams running");
                    break;
                case Pausing:
                    setState(c, State.Paused, "Call paused");
                    break;
                default:
            }
        }
    }

    private void post(Runnable r) {
        if (!destroyed) {
            events.add(r);
        }
    }

    private void setRegistration(final LinphoneProxyConfig cfg, final RegistrationState state, final String message) {
        cfg.state = state;
        post(() -> {
            for (LinphoneCoreListener l : listeners) {
                l.registrationState(this, cfg, state, message);
            }
        });
    }

    private void setState(final Call c, final State state, final String message) {
        c.state = state;
        post(() -> {
            for (LinphoneCoreListener l : listeners) {
                l.callState(this, c, state, message);
            }
        });
    }

    private void connect(Call c) {
        c.connectedAt = System.currentTimeMillis();
        c.log.status = LinphoneCallLog.CallStatus.Success;
        if (current == null || current.state != State.StreamsRunning) {
            current = c;
        }
        setState(c, State.Connected, "Connected");
        setState(c, State.StreamsRunning, "Streams running");
    }

    private void end(Call c, State state, String message) {
        c.log.duration = c.getDuration();
        c.inConference = false;
        calls.remove(c);
        logs.addFirst(c.log);
        if (current == c) {
            current = null;
        }
        if (inConference && conferenceCalls() == 0) {
            inConference = false;
        }
        setState(c, state, message);
        setState(c, State.CallReleased, "Call released");
    }

    private Call live(LinphoneCall call, State... states) throws LinphoneCoreException {
        if (call instanceof Call && calls.contains(call)) {
            for (State s : states) {
                if (((Call) call).state == s) {
                    return (Call) call;
                }
            }
        }
        throw new LinphoneCoreException("Call " + call + " is not in state " + java.util.Arrays.toString(states));
    }

    private boolean isUnreachable(LinphoneAddress a) {
        return unreachable.contains(a.getUserName()) || unreachable.contains(a.getUserName() + "@" + a.getDomain());
    }

    private LinphoneAddress localAddress() {
        return defaultProxy != null ? defaultProxy.identity : new LinphoneAddress("anonymous", "anonymous.invalid", null);
    }

    private int conferenceCalls() {
        int n = 0;
        for (Call c : calls) {
            n += c.inConference ? 1 : 0;
        }
        return n;
    }

    // ---- the far end and the network, as a test or a start class plays them ----

    /** A call from the given SIP address (or user name at the default proxy's domain) rings: IncomingReceived. */
    public synchronized LinphoneCall injectIncomingCall(String from, boolean videoOffered) {
        LinphoneAddress address;
        try {
            address = interpretUrl(from);
        } catch (LinphoneCoreException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
        Call c = new Call(CallDirection.Incoming, address, localAddress(), address, createDefaultCallParameters());
        c.remoteParams = new LinphoneCallParams(videoOffered);
        calls.add(c);
        setState(c, State.IncomingReceived, "Incoming call");
        return c;
    }

    /** Calls to this user name or user@domain end in Error from now on (or again connect, with false). */
    public synchronized void setUnreachable(String address, boolean isUnreachable) {
        String key = address.replaceFirst("^sips?:", "");
        if (isUnreachable) {
            unreachable.add(key);
        } else {
            unreachable.remove(key);
        }
    }

    /** The far end hangs up (or, before answering, cancels or declines): CallEnd then CallReleased. */
    public synchronized void remoteTerminate(LinphoneCall call) {
        if (call instanceof Call && calls.contains(call)) {
            Call c = (Call) call;
            if (c.connectedAt == 0 && c.getDirection() == CallDirection.Outgoing) {
                c.log.status = LinphoneCallLog.CallStatus.Declined;
            }
            end(c, State.CallEnd, "Call terminated by remote");
        }
    }

    /**
     * The far end re-invites with or without video: CallUpdatedByRemote. Unless a listener calls
     * deferCallUpdate, the update is accepted with the current parameters once the listeners have run.
     */
    public synchronized void remoteUpdate(LinphoneCall call, boolean video) {
        final Call c;
        try {
            c = live(call, State.StreamsRunning);
        } catch (LinphoneCoreException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
        c.remoteParams = new LinphoneCallParams(video);
        c.deferred = false;
        setState(c, State.CallUpdatedByRemote, "Call updated by remote");
        post(() -> {
            synchronized (this) {
                if (c.state == State.CallUpdatedByRemote && !c.deferred) {
                    acceptUpdate(c, c.params);
                }
            }
        });
    }

    // ---- LinphoneCore ----

    public void addListener(LinphoneCoreListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(LinphoneCoreListener listener) {
        listeners.remove(listener);
    }

    /**
     * Pending events and listeners are dropped, and later iterate calls do nothing, while the
     * other methods still act on the in-memory calls and proxies; the SDK instead releases the
     * native core.
     */
    public synchronized void destroy() {
        destroyed = true;
        events.clear();
        listeners.clear();
    }

    public synchronized LinphoneProxyConfig createProxyConfig(String identity, String proxy, String route, boolean enableRegister)
            throws LinphoneCoreException {
        return new LinphoneProxyConfig(LinphoneAddress.parse(identity), LinphoneAddress.parse(proxy), route, enableRegister);
    }

    public synchronized void addProxyConfig(LinphoneProxyConfig proxyCfg) throws LinphoneCoreException {
        if (proxyCfg == null || proxies.contains(proxyCfg)) {
            throw new LinphoneCoreException("adding proxy config failed");
        }
        proxies.add(proxyCfg);
        if (defaultProxy == null) {
            defaultProxy = proxyCfg;
        }
        if (networkReachable && proxyCfg.registerEnabled()) {
            setRegistration(proxyCfg, RegistrationState.RegistrationProgress, "Registration in progress");
        }
    }

    public synchronized void setDefaultProxyConfig(LinphoneProxyConfig proxyCfg) {
        defaultProxy = proxyCfg;
    }

    public synchronized LinphoneProxyConfig getDefaultProxyConfig() {
        return defaultProxy;
    }

    public synchronized LinphoneProxyConfig[] getProxyConfigList() {
        return proxies.toArray(new LinphoneProxyConfig[0]);
    }

    public synchronized void removeProxyConfig(LinphoneProxyConfig proxyCfg) {
        if (proxies.remove(proxyCfg) && proxyCfg.isRegistered()) {
            setRegistration(proxyCfg, RegistrationState.RegistrationCleared, "Unregistration done");
        }
        if (defaultProxy == proxyCfg) {
            defaultProxy = null;
        }
    }

    public synchronized void clearProxyConfigs() {
        for (LinphoneProxyConfig cfg : proxies) {
            if (cfg.isRegistered()) {
                setRegistration(cfg, RegistrationState.RegistrationCleared, "Unregistration done");
            }
        }
        proxies.clear();
        defaultProxy = null;
    }

    /**
     * The info is only tested by the simulated registrar when a registration is in progress; no
     * password or digest is ever sent, whereas the SDK answers the registrar's authentication
     * challenges with it.
     */
    public synchronized void addAuthInfo(LinphoneAuthInfo info) {
        authInfos.add(info);
    }

    public synchronized void clearAuthInfos() {
        authInfos.clear();
    }

    public synchronized void refreshRegisters() {
        for (LinphoneProxyConfig cfg : proxies) {
            if (networkReachable && cfg.registerEnabled()) {
                setRegistration(cfg, RegistrationState.RegistrationProgress, "Refresh registration");
            }
        }
    }

    public synchronized void setNetworkReachable(boolean isReachable) {
        boolean was = networkReachable;
        networkReachable = isReachable;
        if (was && !isReachable) {
            for (LinphoneProxyConfig cfg : proxies) {
                if (cfg.state != RegistrationState.RegistrationNone) {
                    setRegistration(cfg, RegistrationState.RegistrationNone, "Registration impossible (network down)");
                }
            }
        } else if (!was && isReachable) {
            refreshRegisters();
        }
    }

    public synchronized boolean isNetworkReachable() {
        return networkReachable;
    }

    public synchronized LinphoneAddress interpretUrl(String destination) throws LinphoneCoreException {
        String s = destination == null ? "" : destination.trim();
        if (s.startsWith("sip:") || s.startsWith("sips:") || s.contains("<")) {
            return LinphoneAddress.parse(s);
        }
        if (s.contains("@")) {
            return LinphoneAddress.parse("sip:" + s);
        }
        if (s.isEmpty() || defaultProxy == null) {
            throw new LinphoneCoreException("Cannot interpret [" + destination + "] without a default proxy config");
        }
        return new LinphoneAddress(s, defaultProxy.getDomain(), null);
    }

    public synchronized LinphoneCall invite(String destination) throws LinphoneCoreException {
        return inviteAddressWithParams(interpretUrl(destination), createDefaultCallParameters());
    }

    public synchronized LinphoneCall inviteAddressWithParams(LinphoneAddress destination, LinphoneCallParams params)
            throws LinphoneCoreException {
        if (destination == null) {
            throw new LinphoneCoreException("no destination");
        }
        Call c = new Call(CallDirection.Outgoing, destination, localAddress(), destination,
                params == null ? createDefaultCallParameters() : params.copy());
        calls.add(c);
        current = c;
        setState(c, State.OutgoingInit, "Starting outgoing call");
        return c;
    }

    public synchronized LinphoneCallParams createDefaultCallParameters() {
        return new LinphoneCallParams(isVideoEnabled());
    }

    public synchronized void acceptCall(LinphoneCall call) throws LinphoneCoreException {
        acceptCallWithParams(call, null);
    }

    public synchronized void acceptCallWithParams(LinphoneCall call, LinphoneCallParams params) throws LinphoneCoreException {
        Call c = live(call, State.IncomingReceived);
        c.params = params == null ? createDefaultCallParameters() : params.copy();
        c.params.setVideoEnabled(c.params.getVideoEnabled() && c.remoteParams.getVideoEnabled());
        connect(c);
    }

    public synchronized int updateCall(LinphoneCall call, LinphoneCallParams params) {
        try {
            Call c = live(call, State.StreamsRunning);
            if (params != null) {
                c.params = params.copy();
            }
            c.remoteParams = c.params.copy();
            setState(c, State.CallUpdating, "Updating call");
            return 0;
        } catch (LinphoneCoreException e) {
            return -1;
        }
    }

    public synchronized void deferCallUpdate(LinphoneCall call) throws LinphoneCoreException {
        live(call, State.CallUpdatedByRemote).deferred = true;
    }

    public synchronized void acceptCallUpdate(LinphoneCall call, LinphoneCallParams params) throws LinphoneCoreException {
        Call c = live(call, State.CallUpdatedByRemote);
        acceptUpdate(c, params == null ? c.params : params);
    }

    private void acceptUpdate(Call c, LinphoneCallParams params) {
        c.params = params.copy();
        c.params.setVideoEnabled(c.params.getVideoEnabled() && c.remoteParams.getVideoEnabled());
        c.deferred = false;
        setState(c, State.StreamsRunning, "Streams running");
    }

    /** A null or already ended call is ignored. */
    public synchronized void terminateCall(LinphoneCall call) {
        if (call instanceof Call && calls.contains(call)) {
            Call c = (Call) call;
            if (c.connectedAt == 0 && c.getDirection() == CallDirection.Incoming) {
                c.log.status = LinphoneCallLog.CallStatus.Declined;
            }
            end(c, State.CallEnd, "Call terminated");
        }
    }

    public synchronized void terminateAllCalls() {
        for (Call c : new ArrayList<>(calls)) {
            terminateCall(c);
        }
    }

    public synchronized boolean pauseCall(LinphoneCall call) {
        try {
            Call c = live(call, State.StreamsRunning);
            if (current == c) {
                current = null;
            }
            setState(c, State.Pausing, "Pausing call");
            return true;
        } catch (LinphoneCoreException e) {
            return false;
        }
    }

    public synchronized boolean resumeCall(LinphoneCall call) {
        try {
            Call c = live(call, State.Paused);
            if (current != null && current != c) {
                pauseCall(current);
            }
            current = c;
            setState(c, State.Resuming, "Resuming call");
            return true;
        } catch (LinphoneCoreException e) {
            return false;
        }
    }

    public synchronized boolean pauseAllCalls() {
        for (Call c : new ArrayList<>(calls)) {
            if (c.state == State.StreamsRunning && !c.inConference) {
                pauseCall(c);
            }
        }
        return true;
    }

    public synchronized LinphoneCall getCurrentCall() {
        return current;
    }

    public synchronized LinphoneCall[] getCalls() {
        return calls.toArray(new LinphoneCall[0]);
    }

    public synchronized int getCallsNb() {
        return calls.size();
    }

    /** Newest first. */
    public synchronized LinphoneCallLog[] getCallLogs() {
        return logs.toArray(new LinphoneCallLog[0]);
    }

    /** Conference members are connected calls; a paused one is resumed. None of them is the current call. */
    public synchronized void addToConference(LinphoneCall call) {
        try {
            Call c = live(call, State.Connected, State.StreamsRunning, State.Paused, State.Pausing, State.Resuming);
            c.inConference = true;
            if (c.state == State.Paused) {
                setState(c, State.Resuming, "Resuming call");
            }
            if (current == c) {
                current = null;
            }
            inConference = true;
        } catch (LinphoneCoreException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    public synchronized void addAllToConference() {
        for (Call c : new ArrayList<>(calls)) {
            if (c.connectedAt != 0) {
                addToConference(c);
            }
        }
    }

    public synchronized void enterConference() {
        inConference = conferenceCalls() > 0;
    }

    public synchronized void leaveConference() {
        inConference = false;
    }

    public synchronized boolean isInConference() {
        return inConference;
    }

    /** The conference members, plus this device while it is in the conference. */
    public synchronized int getConferenceSize() {
        return conferenceCalls() + (inConference ? 1 : 0);
    }

    public synchronized void terminateConference() {
        for (Call c : new ArrayList<>(calls)) {
            if (c.inConference) {
                terminateCall(c);
            }
        }
        inConference = false;
    }

    /**
     * Only the flag changes, since no microphone is captured; the SDK also stops sending the
     * microphone's audio on the call.
     */
    public synchronized void muteMic(boolean isMuted) {
        micMuted = isMuted;
    }

    public synchronized boolean isMicMuted() {
        return micMuted;
    }

    /**
     * Only the flag changes; the SDK also moves call audio to the loudspeaker.
     */
    public synchronized void enableSpeaker(boolean value) {
        speaker = value;
    }

    public synchronized boolean isSpeakerEnabled() {
        return speaker;
    }

    public synchronized void enableVideo(boolean vcapEnabled, boolean displayEnabled) {
        videoCapture = vcapEnabled;
        videoDisplay = displayEnabled;
    }

    public synchronized boolean isVideoEnabled() {
        return videoCapture || videoDisplay;
    }

    /**
     * The window is stored and never drawn into, whereas the SDK renders the far end's video in
     * it.
     */
    public synchronized void setVideoWindow(Object w) {
        videoWindow = w;
    }

    /**
     * Stored only; the SDK shows the local camera preview in this window.
     */
    public synchronized void setPreviewWindow(Object w) {
        previewWindow = w;
    }

    public synchronized int getVideoDevice() {
        return videoDevice;
    }

    /**
     * Only the number is kept; the SDK switches video capture to the camera with this index.
     */
    public synchronized void setVideoDevice(int id) {
        videoDevice = id;
    }

    /** The simulated device cancels echo itself, so it never asks for a calibration. */
    public boolean needsEchoCalibration() {
        return false;
    }

    /** There is no echo to measure: the next iterate reports DoneNoEcho. */
    public synchronized void startEchoCalibration(final Object data) {
        post(() -> {
            for (LinphoneCoreListener l : listeners) {
                l.ecCalibrationStatus(this, EcCalibratorStatus.DoneNoEcho, -1, data);
            }
        });
    }

    static final class Call implements LinphoneCall {
        private final CallDirection direction;
        private final LinphoneAddress remote;
        final LinphoneCallLog log;
        volatile State state = State.Idle;
        LinphoneCallParams params, remoteParams;
        volatile long connectedAt;
        boolean inConference, deferred, camera = true;

        Call(CallDirection direction, LinphoneAddress remote, LinphoneAddress from, LinphoneAddress to, LinphoneCallParams params) {
            this.direction = direction;
            this.remote = remote;
            this.params = params;
            log = direction == CallDirection.Outgoing ? new LinphoneCallLog(direction, from, to, System.currentTimeMillis())
                    : new LinphoneCallLog(direction, remote, from, System.currentTimeMillis());
        }

        public State getState() {
            return state;
        }

        public CallDirection getDirection() {
            return direction;
        }

        public LinphoneAddress getRemoteAddress() {
            return remote;
        }

        public LinphoneCallLog getCallLog() {
            return log;
        }

        public LinphoneCallParams getCurrentParamsCopy() {
            return params.copy();
        }

        public LinphoneCallParams getRemoteParams() {
            LinphoneCallParams p = remoteParams;
            return p == null ? null : p.copy();
        }

        public int getDuration() {
            long t = connectedAt;
            if (t == 0) {
                return 0;
            }
            return state == State.CallEnd || state == State.CallReleased || state == State.Error
                    ? log.duration : (int) ((System.currentTimeMillis() - t) / 1000);
        }

        public boolean isInConference() {
            return inConference;
        }

        /**
         * Only the flag changes; the SDK stops or restarts sending camera video on this call.
         */
        public void enableCamera(boolean enabled) {
            camera = enabled;
        }

        public boolean cameraEnabled() {
            return camera;
        }

        @Override
        public String toString() {
            return direction + " call with " + remote.asStringUriOnly() + " (" + state + ")";
        }
    }
}
