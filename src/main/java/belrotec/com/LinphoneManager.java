/*
 * Keeps one process-wide Linphone core alive between createAndStart and destroy. Outside that
 * window the static accessors return null. Startup builds the core with this object as its
 * listener, sets network reachability, adds the stored accounts and then starts the iterate loop;
 * destroy stops the loop before freeing the core. Core callbacks reach the static listener list,
 * and each listener gets only the events whose sub-interface it implements. The static GSM flag
 * lets callState drop incoming SIP calls while the phone is busy.
 */
package belrotec.com;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCallParams;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.LinphoneCoreFactory;
import org.linphone.core.LinphoneCoreListener;
import org.linphone.core.LinphoneProxyConfig;
import org.linphone.mediastream.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Owns the Linphone core while LinphoneService runs: creates it, loads the saved accounts into it
 * (so they register again after a restart), runs its iterate() every 20 ms on the main thread and
 * hands its changes on to the registered LinphoneSimpleListeners.
 */
public class LinphoneManager implements LinphoneCoreListener {
    /**
     * Callbacks such as callState are raised from inside iterate(), so a larger delay postpones
     * every event.
     */
    private static final long ITERATE_DELAY_MS = 20;

    private static LinphoneManager instance;
    private static boolean gsmIdle = true;
    /**
     * Static, so listeners can register before the core exists. Copy-on-write lets a listener add
     * or remove itself during a dispatch loop without breaking the iteration.
     */
    private static final List<LinphoneSimpleListener> listeners = new CopyOnWriteArrayList<LinphoneSimpleListener>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private LinphoneCore lc;
    /**
     * Reschedules itself only while lc is non-null, so clearing lc also ends the loop.
     */
    private final Runnable iterate = new Runnable() {
        @Override
        public void run() {
            if (lc != null) {
                lc.iterate();
                handler.postDelayed(this, ITERATE_DELAY_MS);
            }
        }
    };

    private LinphoneManager(Context context) {
        LinphonePreferences.instance().setContext(context);
    }

    /** Called once by LinphoneService.onCreate. */
    public static synchronized LinphoneManager createAndStart(Context context) {
        // A second start is an error rather than a reuse; destroy must run first.
        if (instance != null) {
            throw new RuntimeException("LinphoneManager is already started");
        }
        instance = new LinphoneManager(context);
        try {
            instance.lc = LinphoneCoreFactory.instance().createLinphoneCore(instance, context);
        } catch (LinphoneCoreException e) {
            instance = null;
            throw new RuntimeException("Cannot create the Linphone core", e);
        }
        // Must follow core creation because connectivityChanged writes to lc. Passing false means
        // no loss was reported, so reachability comes from the active network alone.
        instance.connectivityChanged((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE), false);
        LinphonePreferences.instance().loadAccounts(instance.lc);
        instance.handler.postDelayed(instance.iterate, ITERATE_DELAY_MS);
        return instance;
    }

    /** Called by LinphoneService.onDestroy. */
    public static synchronized void destroy() {
        if (instance != null) {
            // Pending runs are removed before the core is destroyed, so no queued iterate reaches
            // a freed core.
            instance.handler.removeCallbacks(instance.iterate);
            instance.lc.destroy();
            instance.lc = null;
            instance = null;
        }
    }

    public static synchronized boolean isInstantiated() {
        return instance != null;
    }

    public static synchronized LinphoneManager getInstance() {
        return instance;
    }

    /** The core, or null while LinphoneService is not running. */
    public static synchronized LinphoneCore getCoreOrNull() {
        return instance == null ? null : instance.lc;
    }

    /**
     * Each of these aliases returns exactly what getCoreOrNull returns, null included.
     */
    public static LinphoneCore getLc() {
        return getCoreOrNull();
    }

    public static LinphoneCore getCore() {
        return getCoreOrNull();
    }

    public static LinphoneCore getLinphoneCore() {
        return getCoreOrNull();
    }

    public static LinphoneCore getCoreIfAvailable() {
        return getCoreOrNull();
    }

    /** While a GSM call is ringing or going on, incoming SIP calls are refused. */
    public static void setGsmIdle(boolean idle) {
        // Read only when an IncomingReceived event arrives; calls already under way are not
        // affected.
        gsmIdle = idle;
    }

    public static void addListener(LinphoneSimpleListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(LinphoneSimpleListener listener) {
        listeners.remove(listener);
    }

    /** Calls the address (a SIP URI, or a user name at the default proxy's domain). */
    public boolean newOutgoingCall(String to, String displayName) {
        // Needs the core, so it is valid only between createAndStart and destroy. A
        // LinphoneCoreException is logged and reported as false.
        try {
            LinphoneAddress address = lc.interpretUrl(to);
            address.setDisplayName(displayName);
            lc.inviteAddressWithParams(address, lc.createDefaultCallParameters());
            return true;
        } catch (LinphoneCoreException e) {
            Log.e(e, "Cannot call ", to);
            return false;
        }
    }

    public boolean acceptCallWithParams(LinphoneCall call, LinphoneCallParams params) {
        try {
            lc.acceptCallWithParams(call, params);
            return true;
        } catch (LinphoneCoreException e) {
            Log.e(e, "Accept call failed");
            return false;
        }
    }

    /** The core is reachable only while the device has a connected network. */
    public void connectivityChanged(ConnectivityManager cm, boolean noConnectivity) {
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Example: with noConnectivity false but no active network (info null) the result is
        // false. A connected network gives true unless noConnectivity is true.
        boolean reachable = !noConnectivity && info != null && info.isConnected();
        Log.i("Network reachable: ", reachable);
        lc.setNetworkReachable(reachable);
    }

    /** Adds video to the current call. */
    public void startVideo() {
        LinphoneCall call = lc.getCurrentCall();
        if (call == null) {
            return;
        }
        // A copy is edited, so the call changes only through updateCall. That update is skipped
        // when video is already on.
        LinphoneCallParams params = call.getCurrentParamsCopy();
        if (!params.getVideoEnabled()) {
            params.setVideoEnabled(true);
            lc.enableVideo(true, true);
            lc.updateCall(call, params);
        }
    }

    public void enableCamera(LinphoneCall call, boolean enable) {
        if (call != null) {
            call.enableCamera(enable);
        }
    }

    @Override
    public void registrationState(LinphoneCore lc, LinphoneProxyConfig cfg, LinphoneCore.RegistrationState state, String message) {
        Log.i("Registration state of ", cfg.getIdentity(), ": ", state, " (", message, ")");
        for (LinphoneSimpleListener listener : listeners) {
            // Listeners that lack the registration sub-interface are skipped.
            if (listener instanceof LinphoneSimpleListener.LinphoneOnRegistrationStateChangedListener) {
                ((LinphoneSimpleListener.LinphoneOnRegistrationStateChangedListener) listener).onRegistrationStateChanged(state);
            }
        }
    }

    @Override
    public void callState(LinphoneCore lc, LinphoneCall call, LinphoneCall.State state, String message) {
        // The call is ended at once, and listeners never see its IncomingReceived state.
        if (state == LinphoneCall.State.IncomingReceived && !gsmIdle) {
            lc.terminateCall(call);
            return;
        }
        for (LinphoneSimpleListener listener : listeners) {
            if (listener instanceof LinphoneSimpleListener.LinphoneOnCallStateChangedListener) {
                ((LinphoneSimpleListener.LinphoneOnCallStateChangedListener) listener).onCallStateChanged(call, state, message);
            }
        }
    }

    @Override
    public void ecCalibrationStatus(LinphoneCore lc, LinphoneCore.EcCalibratorStatus status, int delayMs, Object data) {
        // data is the object passed along with the calibration request; it is notified only if it
        // implements the calibration listener.
        if (data instanceof LinphoneSimpleListener.LinphoneOnEcCalibrationListener) {
            ((LinphoneSimpleListener.LinphoneOnEcCalibrationListener) data).onEcCalibrationStatus(status, delayMs);
        }
    }
}
