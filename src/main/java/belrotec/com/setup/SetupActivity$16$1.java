/*
 * Result callback that the click listener of the JoinUsViewHolderForPhone form passes to
 * signUpWithEmail. It ignores its arguments and always ends the loading state, clears the five
 * fields, restores the close icon and dismisses the join popup.
 */
package belrotec.com.setup;

import com.talroren.extras.ICallback;

import belrotec.com.R;

class SetupActivity$16$1 implements ICallback {
	final SetupActivity$16 clickListener;

	SetupActivity$16$1( SetupActivity$16 listener ) {
		this.clickListener = listener;
	}

	@Override
	public Object doIt( Object... args ) {
		this.clickListener.phone.joinButton.setLoadingState( false );
		this.clickListener.phone.firstNameInput.setText( "" );
		this.clickListener.phone.lastNameInput.setText( "" );
		this.clickListener.phone.emailInput.setText( "" );
		this.clickListener.phone.passwordInput.setText( "" );
		this.clickListener.phone.confirmInput.setText( "" );
		this.clickListener.activity.closeImage.setBackgroundResource( R.drawable.ic_close_popup );
		this.clickListener.activity.joinUsPopup.dismiss();
		return null;
	}
}
