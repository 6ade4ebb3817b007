package belrotec.com;

/**
 * Its run body is empty, so running it changes no state.
 */
class LinphoneActivity$68 implements Runnable {
    final LinphoneActivity this$0;
    
    LinphoneActivity$68(final LinphoneActivity this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    public void run() {
    }
}
