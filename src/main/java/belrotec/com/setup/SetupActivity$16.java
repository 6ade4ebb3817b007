/*
 * Handles a tap on the join button of the JoinUsViewHolderForPhone form. It checks the five inputs
 * in a fixed order and either shows the first failing rule's message or calls signUpWithEmail. The
 * loading state set before validation blocks repeat taps. Each failure branch resets it, and on
 * success SetupActivity$16$1 clears it.
 */
package belrotec.com.setup;

import android.util.Patterns;
import android.view.View;

import belrotec.com.R;
import belrotec.com.utils.Utils;
import belrotec.com.utils.BelrotecUtils;

class SetupActivity$16 implements View.OnClickListener {
	final SetupActivity activity;
	final SetupActivity.JoinUsViewHolderForPhone phone;

	SetupActivity$16( SetupActivity setupActivity, SetupActivity.JoinUsViewHolderForPhone joinUsViewHolderForPhone ) {
		this.activity = setupActivity;
		this.phone = joinUsViewHolderForPhone;
	}

	@Override
	public void onClick( View view ) {
		// Taps while a request is in flight are ignored.
		if ( this.phone.joinButton.isLoading() ) {
			return;
		}
		// Loading starts before validation, so each rejecting branch below must set it back to
		// false; otherwise later taps stop at the guard above.
		this.phone.joinButton.setLoadingState( null );
		String firstName = this.phone.firstNameInput.getText().toString();
		String lastName = this.phone.lastNameInput.getText().toString();
		String email = this.phone.emailInput.getText().toString();
		String password = this.phone.passwordInput.getText().toString();
		String confirmPassword = this.phone.confirmInput.getText().toString();
		// count the empty fields
		int i;
		// Example: an empty email and an empty confirmation give i = 2, and any value of 1 or more
		// rejects the form.
		if ( ( firstName != null ) && ( !firstName.equals( "" ) ) ) {
			i = 0;
		} else {
			i = 1;
		}
		if ( ( lastName == null ) || ( lastName.equals( "" ) ) ) {
			i++;
		}
		if ( ( email == null ) || ( email.equals( "" ) ) ) {
			i++;
		}
		if ( ( password == null ) || ( password.equals( "" ) ) ) {
			i++;
		}
		if ( ( confirmPassword == null ) || ( confirmPassword.equals( "" ) ) ) {
			i++;
		}
		String message;
		if ( i >= 1 ) {
			message = Utils.getStringResource( R.string.fill_all_fields );
			this.activity.showAlert( message );
			this.phone.joinButton.setLoadingState( Boolean.valueOf( false ) );
		} else if ( !Patterns.EMAIL_ADDRESS.matcher( email ).matches() ) {
			message = Utils.getStringResource( R.string.invalid_email );
			this.activity.showAlert( message );
			this.phone.joinButton.setLoadingState( Boolean.valueOf( false ) );
		} else if ( ( password.length() < 5 ) || ( confirmPassword.length() < 5 ) ) {
			message = Utils.getStringResource( R.string.password_too_short );
			this.activity.showAlert( message );
			this.phone.joinButton.setLoadingState( Boolean.valueOf( false ) );
		} else if ( !password.equals( confirmPassword ) ) {
			message = Utils.getStringResource( R.string.password_mismatch );
			this.activity.showAlert( message );
			this.phone.joinButton.setLoadingState( Boolean.valueOf( false ) );
		} else if ( !BelrotecUtils.isNetworkAvailable() ) {
			message = Utils.getStringResource( R.string.no_network );
			this.activity.showAlert( message );
			this.phone.joinButton.setLoadingState( Boolean.valueOf( false ) );
		} else {
			this.activity.signUpWithEmail( firstName, lastName, email, password, confirmPassword, new SetupActivity$16$1( this ) );
		}
	}
}
