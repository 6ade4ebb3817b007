/*
 * Callback that ignores its arguments, does nothing and returns null. The activity it stores is
 * never read.
 */
package belrotec.com.setup;

import com.talroren.extras.ICallback;

class EmptySignInCallback implements ICallback {
    final SetupActivity activity;

    EmptySignInCallback(SetupActivity setupactivity) {
        activity = setupactivity;
    }

    @Override
    public Object doIt(Object args[]) {
        return null;
    }
}
