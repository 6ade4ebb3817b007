/*
 * Updates the join form's password indicator after each edit. An empty field gets no icon, 5 or
 * more characters get the valid icon, and anything shorter gets the invalid icon.
 */
package belrotec.com.setup;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;

import belrotec.com.LinphoneActivity;
import belrotec.com.R;

class SetupActivity$12 implements TextWatcher {
	final SetupActivity activity;
	final SetupActivity.JoinUsViewHolder holder;

	SetupActivity$12( SetupActivity setupActivity, SetupActivity.JoinUsViewHolder joinUsViewHolder ) {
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
			this.holder.passwordInput.setCompoundDrawables( null, null, null, null );
		} else if ( editable.toString().length() >= 5 ) {
			Drawable drawable = LinphoneActivity.getInstance().getResources().getDrawable( R.drawable.input_valid );
			// Bounds must be set before setCompoundDrawables, which uses them as given: 32 by 23
			// here, and 23 by 23 for the invalid icon below.
			drawable.setBounds( 0, 0, 32, 23 );
			this.holder.passwordInput.setCompoundDrawables( null, null, drawable, null );
		} else {
			Drawable drawable = LinphoneActivity.getInstance().getResources().getDrawable( R.drawable.input_invalid );
			drawable.setBounds( 0, 0, 23, 23 );
			this.holder.passwordInput.setCompoundDrawables( null, null, drawable, null );
		}
	}
}
