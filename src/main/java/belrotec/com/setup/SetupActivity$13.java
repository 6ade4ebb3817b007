/*
 * Updates the join form's confirmation indicator after each edit. An empty field gets no icon. The
 * valid icon appears when the text has at least 5 characters and equals the password input, and
 * the invalid icon otherwise.
 */
package belrotec.com.setup;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;

import belrotec.com.LinphoneActivity;
import belrotec.com.R;

class SetupActivity$13 implements TextWatcher {
	final SetupActivity activity;
	final SetupActivity.JoinUsViewHolder holder;

	SetupActivity$13( SetupActivity setupActivity, SetupActivity.JoinUsViewHolder joinUsViewHolder ) {
		this.activity = setupActivity;
		this.holder = joinUsViewHolder;
	}

	@Override
	public void onTextChanged( CharSequence sequence, int start, int before, int count ) {}

	@Override
	public void beforeTextChanged( CharSequence sequence, int start, int count, int after ) {}

	@Override
	public void afterTextChanged( Editable editable ) {
		if ( editable.toString().equals( "" ) ) {
			this.holder.confirmInput.setCompoundDrawables( null, null, null, null );
		} else if ( ( editable.toString().length() >= 5 ) && ( this.holder.passwordInput.getText().toString().equals( editable.toString() ) ) ) {
			Drawable drawable = LinphoneActivity.getInstance().getResources().getDrawable( R.drawable.input_valid );
			// Bounds are set before setCompoundDrawables, which uses them as given.
			drawable.setBounds( 0, 0, 32, 23 );
			this.holder.confirmInput.setCompoundDrawables( null, null, drawable, null );
		} else {
			Drawable drawable = LinphoneActivity.getInstance().getResources().getDrawable( R.drawable.input_invalid );
			drawable.setBounds( 0, 0, 23, 23 );
			this.holder.confirmInput.setCompoundDrawables( null, null, drawable, null );
		}
	}
}
