/*
 * Text watcher that sets a right-hand icon on the phone forgot-password email field as the user
 * types. The field gets no icon when empty, one drawable for an address that passes the check, and
 * another drawable otherwise. Only afterTextChanged does any work.
 */
package belrotec.com.setup;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;

import belrotec.com.LinphoneActivity;

class ForgotPasswordPhoneWatcher implements TextWatcher {
    final SetupActivity activity;
    final SetupActivity.ForgotPasswordMenuForPhoneViewHolder holder;

    ForgotPasswordPhoneWatcher(SetupActivity setupactivity, SetupActivity.ForgotPasswordMenuForPhoneViewHolder forgotpasswordmenuforphoneviewholder) {
        activity = setupactivity;
        holder = forgotpasswordmenuforphoneviewholder;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // An empty field has all of its compound drawables cleared.
        if (editable.toString().equals(""))
            holder.emailInput.setCompoundDrawables(null, null, null, null);
        else
        if (editable.length() > 5 && Patterns.EMAIL_ADDRESS.matcher(editable.toString()).matches()) {
            Drawable drawable = LinphoneActivity.getInstance().getResources().getDrawable(0x7f020198);
            // setCompoundDrawables takes its size from these bounds, so they must be set before
            // the icon is attached: 32 by 23 here, 23 by 23 below.
            drawable.setBounds(0, 0, 32, 23);
            holder.emailInput.setCompoundDrawables(null, null, drawable, null);
        } else {
            Drawable drawable = LinphoneActivity.getInstance().getResources().getDrawable(0x7f0203d3);
            drawable.setBounds(0, 0, 23, 23);
            holder.emailInput.setCompoundDrawables(null, null, drawable, null);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) { }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }
}
