/*
 * Callback passed to loginWithEmail. Whatever its arguments, it only ends the sign-in button's
 * loading state.
 */
package belrotec.com.setup;

import com.talroren.extras.ICallback;

class SetupActivity$23$1 implements ICallback {
	final SetupActivity$23 clickListener;

	SetupActivity$23$1( SetupActivity$23 listener ) {
		this.clickListener = listener;
	}

	@Override
	public Object doIt( Object... args ) {
		this.clickListener.holder.signInButton.setLoadingState( false );
		return null;
	}
}
