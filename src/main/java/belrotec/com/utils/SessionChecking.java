/*
 * Checks the signed-in session against the server's token service and logs the user out when the
 * token stays invalid. A daily timer calls checkSessionValidity. When the server answers with
 * status "0", startTokenPolling starts a 15-second timer whose ticks alternate between
 * verifyCredentials and validateToken. Both call checkValidToken with the current user's id and
 * token, and both share failCount. Any other status resets the count and stops polling; six "0"
 * answers with no other status between them stop polling, send a logout notice and run
 * performLogout. The logged-out flag lives in the "BelroTec_SP" preferences and gates both the
 * daily check and performLogout.
 */
package belrotec.com.utils;

import android.content.SharedPreferences;
import android.util.Log;

import com.talroren.extras.ICallback;

import java.util.Timer;
import java.util.TimerTask;

import belrotec.com.LinphoneActivity;
import belrotec.com.LinphoneManager;
import belrotec.com.MessageServices;
import belrotec.com.network_services.WebServiceUtils;
import belrotec.com.network_services.models.response.MessageDataResponse;

public class SessionChecking {
    /**
     * Counts "0" token answers since polling started or since the last other status; shared by
     * verifyCredentials and validateToken, so their answers add up together.
     */
    public static int failCount = 0;
    /**
     * Replaced by a fresh Timer on each startTokenPolling, because a cancelled java.util.Timer
     * rejects new tasks; cancelled by either check and by performLogout.
     */
    public static Timer tokenCheckTimer = new Timer();

    public static Timer dailyCheckTimer = new Timer();

    /**
     * Runs checkSessionValidity every 24 hours; the old timer is cancelled first so two daily
     * schedules never run side by side.
     */
    public static void scheduleDailyCheck(boolean isImmediate) {
        // Holds the initial delay, not the period: 0 runs the first check at once, otherwise the
        // first check comes one day (86,400,000 ms) later.
        int period = isImmediate ? 0 : 86400000;
        if (dailyCheckTimer != null) {
            dailyCheckTimer.cancel();
        }

        dailyCheckTimer = new Timer();
        dailyCheckTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                checkSessionValidity();
            }
        }, period, 86400000L);
    }

    /**
     * Does nothing while logged out; otherwise only a successful reply with status "0" acts, by
     * starting the polling loop, and every other outcome is ignored.
     */
    public static void checkSessionValidity() {
        if (!isLoggedOut()) {
            WebServiceUtils.checkValidToken(LinphoneActivity.getInstance().currentUser.getUserId(), LinphoneActivity.getInstance().currentUser.getToken(), new ICallback() {

                @Override
                public Object doIt(Object... params) {
                    // The callback gets the success flag in params[0] and, on success, the parsed
                    // response in params[1].
                    Boolean isSuccess = (Boolean) params[0];

                    // Result
                    if (isSuccess) {
                        MessageDataResponse validTokenDataResponse = (MessageDataResponse) params[1];
                        String tokenStatus = validTokenDataResponse.getStatus();

                        // Token not valid.
                        if (tokenStatus.equals("0")) {
                            startTokenPolling();
                        }
                    }

                    return null;
                }
            });
        }
    }

    /**
     * Ticks begin at once and repeat every 15 s, so each of the two checks runs every 30 s. If
     * each reply arrives before the next tick and all say "0", the ticks at 0, 15, 30, 45, 60 and
     * 75 s push failCount to 6 and logout happens on the sixth.
     */
    public static void startTokenPolling() {
        if (tokenCheckTimer != null) {
            tokenCheckTimer.cancel();
        }

        failCount = 0;
        tokenCheckTimer = new Timer();
        tokenCheckTimer.scheduleAtFixedRate(new TimerTask() {
            // Alternates between the account check and the token check.
            boolean useCredentials = true;

            @Override
            public void run() {
                if (useCredentials) {
                    checkCredentials();
                } else {
                    runTokenCheck();
                }
                // Flipped after every tick, so the first tick uses verifyCredentials and the next
                // uses validateToken.
                useCredentials = !useCredentials;
            }

        }, 0L, 15000L);
    }

    public static void checkCredentials() {
        verifyCredentials();
    }

    public static void runTokenCheck() {
        validateToken();
    }

    /**
     * Any status other than "0" counts as a valid token: it resets the counter and ends polling. A
     * failed request changes neither the counter nor the timer, so polling simply continues.
     */
    public static void verifyCredentials() {
        WebServiceUtils.checkValidToken(LinphoneActivity.currentUser.getUserId(),
                LinphoneActivity.currentUser.getToken(), new ICallback() {

                    @Override
                    public Object doIt(Object... params) {
                        Boolean isSuccess = (Boolean) params[0];

                        // Result
                        if (isSuccess) {
                            MessageDataResponse validAccountMessageResponse = (MessageDataResponse) params[1];
                            String status = validAccountMessageResponse.getStatus();

                            if (status.equals("0")) {
                                failCount++;
                                if (failCount >= 6) {
                                    failCount = 0;
                                    tokenCheckTimer.cancel();

                                    // Log out current user.
                                    requestLogout();
                                    // requestLogout reads the user id and token when it is called,
                                    // before performLogout clears the app data.
                                    performLogout();
                                }
                            } else {
                                failCount = 0;
                                tokenCheckTimer.cancel();
                            }
                        }

                        return null;
                    }
                });
    }

    /**
     * Counts the same way as verifyCredentials, and at the threshold it also logs the count and
     * the token before logging out.
     */
    public static void validateToken() {
        WebServiceUtils.checkValidToken(LinphoneActivity.getInstance().currentUser.getUserId(), LinphoneActivity.getInstance().currentUser.getToken(), new ICallback() {

            @Override
            public Object doIt(Object... params) {
                Boolean isSuccess = (Boolean) params[0];

                // Result
                if (isSuccess) {
                    MessageDataResponse validTokenDataResponse = (MessageDataResponse) params[1];
                    String tokenStatus = validTokenDataResponse.getStatus();

                    // Token not valid.
                    if (tokenStatus.equals("0")) {
                        failCount++;
                        if (failCount >= 6) {
                            Log.e("LOGOUT", "VALID TOKEN FAIL: " + failCount + " ============ " + LinphoneActivity.getInstance().currentUser.getToken());

                            failCount = 0;
                            tokenCheckTimer.cancel();

                            // Log out current user.
                            requestLogout();
                            performLogout();
                        }
                    } else {
                        failCount = 0;
                        tokenCheckTimer.cancel();
                    }
                }

                return null;
            }
        });
    }

    /**
     * The isLoggedOut guard makes repeat calls no-ops until the flag is cleared again. The steps
     * run in this order: clear stored data, drop SIP credentials and proxies, stop the message
     * service, set the flags, cancel timers, then finish the activity and restart the app.
     */
    public static void performLogout() {
        if (!isLoggedOut()) {
            // Clear data in preferences
            BelrotecUtils.initPreferences();
            BelrotecUtils.deleteAppData();

            // Remove Proxy
            LinphoneManager.getLinphoneCore().clearAuthInfos();
            LinphoneManager.getLinphoneCore().clearProxyConfigs();

            // Stop Message Services
            if (MessageServices.getInstance() != null) {
                // The connection is disconnected and detached before the service stops itself, and
                // the static instance is then cleared so later calls see no service.
                if (MessageServices.getInstance().connection != null) {
                    MessageServices.getInstance().connection.disconnect();
                    MessageServices.getInstance().connection = null;
                }
                MessageServices.getInstance().stopSelf();
                MessageServices.setInstance(null);
            }

            LinphoneActivity.getInstance().isLoginPending = true;

            // From here on, isLoggedOut returns true, so this method and checkSessionValidity stop
            // acting.
            setLoggedOut(true);

            MessageServices.reconnectTimer.cancel();
            tokenCheckTimer.cancel();

            MessageServices.connected = false;
            MessageServices.loggedIn = false;

            // The user-confirmation flag is reset only when video is disabled.
            if (!Constants.videoEnabled) {
                setConfirmedByUser(false);
            }

            // Restart App
            LinphoneActivity.getInstance().finish();
            BelrotecUtils.restartApp();
        }
    }

    /**
     * Sends the logout notice and does not wait for it. The callback checks for status "1" but
     * does nothing with it, so the reply never affects the logout.
     */
    public static void requestLogout() {
        // Send Logged-out Status.
        WebServiceUtils.confirmLogout(LinphoneActivity.getInstance().currentUser.getUserId(), LinphoneActivity.getInstance().currentUser.getToken(), new ICallback() {

            @Override
            public Object doIt(Object... params) {
                Boolean isSuccess = (Boolean) params[0];

                // Result
                if (isSuccess) {
                    MessageDataResponse messageDataResponse = (MessageDataResponse) params[1];
                    String status = messageDataResponse.getStatus();

                    // Success : Status 1.
                    if (status.equals("1")) {
                    }
                }

                return null;
            }
        });
    }

    /**
     * Writes synchronously with commit() to the "BelroTec_SP" private preferences; does nothing
     * when there is no activity instance.
     */
    public static void setConfirmedByUser(boolean isConfirmed) {
        if (LinphoneActivity.getInstance() != null) {
            SharedPreferences settings = LinphoneActivity.getInstance().getSharedPreferences("BelroTec_SP", 0);
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("IsConfirmedByUser", isConfirmed);
            editor.commit();
        }
    }

    /**
     * Defaults to true both when no activity exists and when the key was never written.
     */
    public static boolean isConfirmedByUser() {
        boolean isConfirmed = true;

        if (LinphoneActivity.getInstance() != null) {
            SharedPreferences settings = LinphoneActivity.getInstance().getSharedPreferences("BelroTec_SP", 0);
            isConfirmed = settings.getBoolean("IsConfirmedByUser", true);
        }

        return isConfirmed;
    }

    public static void setLoggedOut(boolean isLoggedOut) {
        if (LinphoneActivity.getInstance() != null) {
            SharedPreferences settings = LinphoneActivity.getInstance().getSharedPreferences("BelroTec_SP", 0);
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("IsLoggedOut", isLoggedOut);
            editor.commit();
        }
    }

    /**
     * Defaults to true when there is no activity or no stored value, so before a first login the
     * session checks and performLogout do nothing.
     */
    public static boolean isLoggedOut() {
        boolean isLoggedOut = true;

        if (LinphoneActivity.getInstance() != null) {
            SharedPreferences settings = LinphoneActivity.getInstance().getSharedPreferences("BelroTec_SP", 0);
            isLoggedOut = settings.getBoolean("IsLoggedOut", true);
        }

        return isLoggedOut;
    }

}
