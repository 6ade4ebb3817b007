/*
 * Login completion callback that ignores its arguments and takes the problem popup's primary
 * button out of its loading state.
 */
package belrotec.com.setup;

import com.talroren.extras.ICallback;

class SetupActivity$49$1 implements ICallback {
    final SetupActivity$49 parent;

    SetupActivity$49$1(SetupActivity$49 parent) {
        this.parent = parent;
    }

    @Override
    public Object doIt(Object... objects) {
        parent.holder.primaryButton.setLoadingState(false);
        return null;
    }
}
