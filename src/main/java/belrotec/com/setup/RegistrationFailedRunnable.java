/*
 * Runnable posted on the activity's handler after registration fails. It loads a string resource
 * by its numeric id and shows it through the activity's alert.
 */
package belrotec.com.setup;

class RegistrationFailedRunnable implements Runnable {
    final RegistrationStateListener owner;

    RegistrationFailedRunnable(RegistrationStateListener registrationstatelistener) {
        owner = registrationstatelistener;
    }

    @Override
    public void run() {
        String message = owner.activity.getString(0x7f0700d8);
        owner.activity.showAlert(message);
    }
}
