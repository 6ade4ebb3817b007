/*
 * Runnable posted on the activity's handler after registration succeeds. It asks the setup
 * activity to check echo calibration, passing true.
 */
package belrotec.com.setup;

class RegistrationOkRunnable implements Runnable {
    final RegistrationStateListener owner;

    RegistrationOkRunnable(RegistrationStateListener registrationstatelistener) {
        owner = registrationstatelistener;
    }

    @Override
    public void run() {
        owner.activity.checkEchoCalibration(true);
    }
}
