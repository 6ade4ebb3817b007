/*
 * Handles a tap on the join-us button. It checks the five inputs in a fixed order and either shows
 * the first failing rule's message or calls signUpWithEmail. The loading state set before
 * validation blocks repeat taps. Each failure branch resets it, and on success SetupActivity$10$1
 * clears it.
 */
package belrotec.com.setup;

import android.util.Patterns;
import android.view.View;

import belrotec.com.R;
import belrotec.com.utils.Utils;
import belrotec.com.utils.BelrotecUtils;

class SetupActivity$10 implements View.OnClickListener {
	final SetupActivity activity;
	final SetupActivity.JoinUsViewHolder holder;

	SetupActivity$10( SetupActivity setupActivity, SetupActivity.JoinUsViewHolder joinUsViewHolder ) {
		this.activity = setupActivity;
		this.holder = joinUsViewHolder;
	}

	@Override
	public void onClick( View view ) {
		// Taps while a request is in flight are ignored.
		if ( this.holder.joinButton.isLoading() ) {
			return;
		}
		// Loading starts before validation, so each rejecting branch below must set it back to
		// false; otherwise later taps stop at the guard above.
		this.holder.joinButton.setLoadingState( null );
		String firstName = this.holder.firstNameInput.getText().toString();
		String lastName = this.holder.lastNameInput.getText().toString();
		String email = this.holder.emailInput.getText().toString();
		String password = this.holder.passwordInput.getText().toString();
		String confirmPassword = this.holder.confirmInput.getText().toString();
		// count the empty fields
		int i;
		// Example: an empty last name and an empty password give i = 2, and any value of 1 or more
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
			this.holder.joinButton.setLoadingState( Boolean.valueOf( false ) );
		} else if ( ( email.length() < 5 ) || ( !Patterns.EMAIL_ADDRESS.matcher( email ).matches() ) ) {
			message = Utils.getStringResource( R.string.invalid_email );
			this.activity.showAlert( message );
			this.holder.joinButton.setLoadingState( Boolean.valueOf( false ) );
		} else if ( ( password.length() < 5 ) || ( confirmPassword.length() < 5 ) ) {
			message = Utils.getStringResource( R.string.password_too_short );
			this.activity.showAlert( message );
			this.holder.joinButton.setLoadingState( Boolean.valueOf( false ) );
		} else if ( !password.equals( confirmPassword ) ) {
			message = Utils.getStringResource( R.string.password_mismatch );
			this.activity.showAlert( message );
			this.holder.joinButton.setLoadingState( Boolean.valueOf( false ) );
		} else if ( !BelrotecUtils.isNetworkAvailable() ) {
			message = Utils.getStringResource( R.string.no_network );
			this.activity.showAlert( message );
			this.holder.joinButton.setLoadingState( Boolean.valueOf( false ) );
		} else {
			// The form stays in its loading state until the callback runs.
			this.activity.signUpWithEmail( firstName, lastName, email, password, confirmPassword, new SetupActivity$10$1( this ) );
		}
	}
}
