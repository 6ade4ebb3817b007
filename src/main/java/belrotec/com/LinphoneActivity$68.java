/*
 * Holds the activity reference and does nothing when run.
 */
package belrotec.com;

class LinphoneActivity$68 implements Runnable {
    final LinphoneActivity activity;
    
    LinphoneActivity$68(final LinphoneActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
    }
}
