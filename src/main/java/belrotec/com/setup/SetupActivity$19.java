/*
 * Updates the confirmation indicator of the JoinUsViewHolderForPhone form after each edit. An
 * empty field gets no icon. The valid icon appears when the text has at least 5 characters and
 * equals the password input, and the invalid icon otherwise.
 */
package belrotec.com.setup;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;

import belrotec.com.LinphoneActivity;
import belrotec.com.R;

class SetupActivity$19 implements TextWatcher {
	final SetupActivity activity;
	final SetupActivity.JoinUsViewHolderForPhone phone;

	SetupActivity$19( SetupActivity setupActivity, SetupActivity.JoinUsViewHolderForPhone joinUsViewHolderForPhone ) {
		this.activity = setupActivity;
		this.phone = joinUsViewHolderForPhone;
	}

	@Override
	public void onTextChanged( CharSequence sequence, int start, int before, int count ) {}

	@Override
	public void beforeTextChanged( CharSequence sequence, int start, int count, int after ) {}

	@Override
	public void afterTextChanged( Editable editable ) {
		if ( editable.toString().equals( "" ) ) {
			this.phone.confirmInput.setCompoundDrawables( null, null, null, null );
		} else if ( ( editable.toString().length() >= 5 ) && ( this.phone.passwordInput.getText().toString().equals( editable.toString() ) ) ) {
			Drawable drawable = LinphoneActivity.getInstance().getResources().getDrawable( R.drawable.input_valid );
			// Bounds are set before setCompoundDrawables, which uses them as given.
			drawable.setBounds( 0, 0, 32, 23 );
			this.phone.confirmInput.setCompoundDrawables( null, null, drawable, null );
		} else {
			Drawable drawable = LinphoneActivity.getInstance().getResources().getDrawable( R.drawable.input_invalid );
			drawable.setBounds( 0, 0, 23, 23 );
			this.phone.confirmInput.setCompoundDrawables( null, null, drawable, null );
		}
	}
}
