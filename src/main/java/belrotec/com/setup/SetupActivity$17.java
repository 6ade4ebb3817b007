/*
 * Updates the email indicator of the JoinUsViewHolderForPhone form after each edit. An empty field
 * gets no icon. The valid icon appears when the text is longer than 5 characters and matches the
 * platform email pattern, and the invalid icon otherwise. Only afterTextChanged does any work.
 */
package belrotec.com.setup;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;

import belrotec.com.LinphoneActivity;
import belrotec.com.R;

class SetupActivity$17 implements TextWatcher {
	final SetupActivity activity;
	final SetupActivity.JoinUsViewHolderForPhone phone;

	SetupActivity$17( SetupActivity setupActivity, SetupActivity.JoinUsViewHolderForPhone joinUsViewHolderForPhone ) {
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
			this.phone.emailInput.setCompoundDrawables( null, null, null, null );
		} else if ( ( editable.length() > 5 ) && ( Patterns.EMAIL_ADDRESS.matcher( editable.toString() ).matches() ) ) {
			Drawable drawable = LinphoneActivity.getInstance().getResources().getDrawable( R.drawable.input_valid );
			// setCompoundDrawables draws with the drawable's own bounds, so they are set first: 32
			// by 23 here, and 23 by 23 for the invalid icon.
			drawable.setBounds( 0, 0, 32, 23 );
			this.phone.emailInput.setCompoundDrawables( null, null, drawable, null );
		} else {
			Drawable drawable = LinphoneActivity.getInstance().getResources().getDrawable( R.drawable.input_invalid );
			drawable.setBounds( 0, 0, 23, 23 );
			this.phone.emailInput.setCompoundDrawables( null, null, drawable, null );
		}
	}
}
