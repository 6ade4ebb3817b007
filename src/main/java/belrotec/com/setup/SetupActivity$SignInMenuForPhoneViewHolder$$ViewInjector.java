/*
 * Binds the views of the phone sign-in panel into a SetupActivity.SignInMenuForPhoneViewHolder
 * through a ButterKnife Finder, and reset nulls the listed fields again. Compared with the
 * non-phone sign-in holder, it also binds headerLayout and a LinearLayout input container, and it
 * uses one divider image instead of two.
 */
package belrotec.com.setup;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.renbebex.spezi.views.ProgressButton;

public class SetupActivity$SignInMenuForPhoneViewHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, SetupActivity.SignInMenuForPhoneViewHolder holder, Object source)
  {
    holder.headerLayout = ((RelativeLayout)finder.findRequiredView(source, 2131624354, "field 'header'"));
    holder.closeButton = ((ImageView)finder.findRequiredView(source, 2131624762, "field 'close'"));
    holder.titleText = ((TextView)finder.findRequiredView(source, 2131624009, "field 'title'"));
    // The button here, and the email and password views below, are each stored in two holder
    // fields by chained assignment; any id absent from source makes the lookup fail with its
    // quoted description.
    holder.loginButton = holder.signInButton = ((ProgressButton)finder.findRequiredView(source, 2131624767, "field 'signIn'"));
    holder.forgotPasswordText = ((TextView)finder.findRequiredView(source, 2131624768, "field 'forgot'"));
    holder.emailText = holder.emailInput = ((TextView)finder.findRequiredView(source, 2131624765, "field 'email'"));
    holder.passwordText = holder.passwordInput = ((TextView)finder.findRequiredView(source, 2131624766, "field 'password'"));
    holder.lineImage = ((ImageView)finder.findRequiredView(source, 2131624083, "field 'line1'"));
    // This cast is LinearLayout, not the RelativeLayout input container of the sign-up holders, so
    // the sign-in box in this layout must be a LinearLayout or the cast throws.
    holder.inputLayout = ((LinearLayout)finder.findRequiredView(source, 2131624764, "field 'sign_in_box_txt'"));
  }

  public static void reset(SetupActivity.SignInMenuForPhoneViewHolder holder)
  {
    holder.headerLayout = null;
    holder.closeButton = null;
    holder.titleText = null;
    holder.signInButton = null;
    holder.forgotPasswordText = null;
    holder.emailInput = null;
    holder.passwordInput = null;
    holder.lineImage = null;
    holder.inputLayout = null;
  }
}
