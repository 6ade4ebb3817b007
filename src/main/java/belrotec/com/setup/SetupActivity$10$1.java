/*
 * Result callback that the join-us click listener passes to signUpWithEmail. When args[0] is true,
 * it clears all five form fields, restores the close icon and dismisses the join popup. It ends
 * the loading state in every case. args[0] must be a non-null Boolean, or the cast or unboxing
 * throws.
 */
package belrotec.com.setup;

import com.talroren.extras.ICallback;

import belrotec.com.R;

class SetupActivity$10$1 implements ICallback {
	final SetupActivity$10 clickListener;

	SetupActivity$10$1( SetupActivity$10 listener ) {
		this.clickListener = listener;
	}

	@Override
	public Object doIt( Object... args ) {
		// first argument tells whether the sign up succeeded
		if ( ( (Boolean) args[0] ).booleanValue() ) {
			this.clickListener.holder.firstNameInput.setText( "" );
			this.clickListener.holder.lastNameInput.setText( "" );
			this.clickListener.holder.emailInput.setText( "" );
			this.clickListener.holder.passwordInput.setText( "" );
			this.clickListener.holder.confirmInput.setText( "" );
			this.clickListener.activity.closeImage.setBackgroundResource( R.drawable.ic_close_popup );
			this.clickListener.activity.joinUsPopup.dismiss();
		}
		this.clickListener.holder.joinButton.setLoadingState( false );
		return null;
	}
}
