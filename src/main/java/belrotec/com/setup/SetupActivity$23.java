/*
 * Handles a tap on the sign-in button. It checks email and password in a fixed order and shows the
 * first failing rule's message through showAlert. Otherwise it hides the keyboard and calls
 * loginWithEmail on the shared LinphoneActivity instance. The loading state set before validation
 * blocks repeat taps. Every rejecting branch resets it, and SetupActivity$23$1 resets it when
 * invoked.
 */
package belrotec.com.setup;

import android.util.Patterns;
import android.view.View;

import belrotec.com.LinphoneActivity;
import belrotec.com.R;
import belrotec.com.common.CustomSharedPreferences;
import belrotec.com.utils.Utils;
import belrotec.com.utils.BelrotecUtils;

class SetupActivity$23 implements View.OnClickListener {
	final SetupActivity activity;
	final SetupActivity.SignInMenuViewHolder holder;

	SetupActivity$23( SetupActivity setupActivity, SetupActivity.SignInMenuViewHolder signInMenuViewHolder ) {
		this.activity = setupActivity;
		this.holder = signInMenuViewHolder;
	}

	@Override
	public void onClick( View view ) {
		// A tap during a pending request does nothing.
		if ( this.holder.signInButton.isLoading() ) {
			return;
		}
		// Loading starts before validation, so each rejecting branch below must reset it to false.
		this.holder.signInButton.setLoadingState( null );
		String email = this.holder.emailInput.getText().toString();
		String password = this.holder.passwordInput.getText().toString();
		String message;
		// Both fields empty gets one combined message. With only one empty, the email is reported
		// before the password.
		if ( ( email.equals( "" ) ) && ( password.equals( "" ) ) ) {
			message = Utils.getStringResource( R.string.fill_all_fields );
			this.activity.showAlert( message );
			this.holder.signInButton.setLoadingState( false );
		} else if ( email.equals( "" ) ) {
			message = Utils.getStringResource( R.string.enter_email );
			this.activity.showAlert( message );
			this.holder.signInButton.setLoadingState( false );
		} else if ( !Patterns.EMAIL_ADDRESS.matcher( email ).matches() ) {
			message = Utils.getStringResource( R.string.invalid_email );
			this.activity.showAlert( message );
			this.holder.signInButton.setLoadingState( false );
		} else if ( password.equals( "" ) ) {
			message = Utils.getStringResource( R.string.enter_password );
			this.activity.showAlert( message );
			this.holder.signInButton.setLoadingState( false );
		} else if ( password.length() < 5 ) {
			message = Utils.getStringResource( R.string.password_too_short );
			this.activity.showAlert( message );
			this.holder.signInButton.setLoadingState( false );
		} else if ( !BelrotecUtils.isNetworkAvailable() ) {
			message = Utils.getStringResource( R.string.no_network );
			this.activity.showAlert( message );
			this.holder.signInButton.setLoadingState( false );
		} else {
			// Hides the soft keyboard using each field's window token before the request is made.
			com.talroren.utils.Utils.hideSoftInput( this.activity.getApplicationContext(), this.holder.emailInput.getWindowToken() );
			com.talroren.utils.Utils.hideSoftInput( this.activity.getApplicationContext(), this.holder.passwordInput.getWindowToken() );
			// only log in when no email login has succeeded yet
			if ( !CustomSharedPreferences.getBoolean( "is_login_email_success", false ) ) {
				LinphoneActivity.getInstance().loginWithEmail( email, password, false, new SetupActivity$23$1( this ) );
			} else {
				// When the saved flag is already true, no request is sent, and only the loading
				// state is cleared.
				this.holder.signInButton.setLoadingState( false );
			}
		}
	}
}
