/*
 * Text watcher that sets a right-hand icon on the phone sign-in password field. The field gets no
 * icon when empty, one drawable at five or more characters, and another drawable below that. Only
 * afterTextChanged does any work.
 */
package belrotec.com.setup;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;

import belrotec.com.LinphoneActivity;

class SignInPhonePasswordWatcher implements TextWatcher {
    final SetupActivity activity;
    final SetupActivity.SignInMenuForPhoneViewHolder holder;

    SignInPhonePasswordWatcher(SetupActivity setupactivity, SetupActivity.SignInMenuForPhoneViewHolder signinmenuforphoneviewholder) {
        activity = setupactivity;
        holder = signinmenuforphoneviewholder;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if(editable.toString().equals(""))
        {
            holder.passwordInput.setCompoundDrawables(null, null, null, null);
        } else
            if(editable.toString().length() >= 5)
            {
                // Reached at length >= 5. For example, "abcde" gets this icon and "abcd" gets the
                // other.
                Drawable drawable = LinphoneActivity.getInstance().getResources().getDrawable(0x7f020198);
                // Bounds must be set before setCompoundDrawables, which uses them as the icon
                // size: 32 by 23 here, 23 by 23 below.
                drawable.setBounds(0, 0, 32, 23);
                holder.passwordInput.setCompoundDrawables(null, null, drawable, null);
            } else {
                Drawable drawable = LinphoneActivity.getInstance().getResources().getDrawable(0x7f0203d3);
                drawable.setBounds(0, 0, 23, 23);
                holder.passwordInput.setCompoundDrawables(null, null, drawable, null);
            }
        }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }
}
