/*
 * Callback handed to loginWithEmail by SignInLoginClickListener. It ends the phone sign-in
 * button's loading state, ignores its arguments and returns null.
 */
package belrotec.com.setup;

import com.talroren.extras.ICallback;

class SignInLoginCallback implements ICallback {
    final SignInLoginClickListener owner;

    SignInLoginCallback(SignInLoginClickListener signinloginclicklistener) {
        owner = signinloginclicklistener;
    }

    @Override
    public Object doIt(Object args[]) {
        owner.holder.signInButton.setLoadingState(Boolean.valueOf(false));
        return null;
    }
}
