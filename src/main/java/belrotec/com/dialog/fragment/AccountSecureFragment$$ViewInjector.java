/*
 * Binds the account-secure fragment's eight view fields to views looked up in a source by numeric
 * id, and clears them again in reset; the finder fails when a required view is absent and names
 * the field in its message.
 */
package belrotec.com.dialog.fragment;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class AccountSecureFragment$$ViewInjector
{
    /**
     * Each found view is cast to its field's type, so an id that points at a different widget
     * class fails with a cast error.
     */
    public static void inject(ButterKnife.Finder finder, final AccountSecureFragment target, Object source)
    {
        target.mainCropperLayout = (LinearLayout) finder.findRequiredView(source, 2131624033, "field 'mainCropperLayout'");
        target.title = (TextView) finder.findRequiredView(source, 2131624032, "field 'title'");
        target.edtEmail = (EditText) finder.findRequiredView(source, 2131624034, "field 'edtEmail'");
        target.edtPassword = (EditText) finder.findRequiredView(source, 2131624035, "field 'edtPassword'");
        target.edtPasswordCf = (EditText) finder.findRequiredView(source, 2131624036, "field 'edtPasswordCf'");
        target.chkTermOfUse = (CheckBox) finder.findRequiredView(source, 2131624038, "field 'chkTermOfUse'");
        target.btnSignup = (ImageView) finder.findRequiredView(source, 2131624040, "field 'btnSignup'");
        target.termsOfUse = (TextView) finder.findRequiredView(source, 2131624039, "field 'termsOfUse'");
    }

    /**
     * Nulls the same eight fields that inject sets, so the fragment keeps no view references once
     * its views are released.
     */
    public static void reset(AccountSecureFragment target)
    {
        target.mainCropperLayout = null;
        target.title = null;
        target.edtEmail = null;
        target.edtPassword = null;
        target.edtPasswordCf = null;
        target.chkTermOfUse = null;
        target.btnSignup = null;
        target.termsOfUse = null;
    }
}
