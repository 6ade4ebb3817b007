/*
 * Binds the views of the sign-in panel into a SetupActivity.SignInMenuViewHolder by numeric id
 * through the caller's ButterKnife Finder, and reset nulls the listed fields so the holder stops
 * referencing those views.
 */
package belrotec.com.setup;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.renbebex.spezi.views.ProgressButton;

public class SetupActivity$SignInMenuViewHolder$$ViewInjector
{
  /**
   * Apart from the two divider ids, these ids match the phone sign-in holder, so both sign-in
   * layouts share their close, title, button, forgot and input ids. A missing id fails with the
   * quoted description.
   */
  public static void inject(ButterKnife.Finder finder, SetupActivity.SignInMenuViewHolder holder, Object source)
  {
    holder.closeButton = ((ImageView)finder.findRequiredView(source, 2131624762, "field 'close'"));
    holder.titleText = ((TextView)finder.findRequiredView(source, 2131624009, "field 'title'"));
    holder.loginButton = holder.signInButton = ((ProgressButton)finder.findRequiredView(source, 2131624767, "field 'signIn'"));
    holder.forgotPasswordText = ((TextView)finder.findRequiredView(source, 2131624768, "field 'forgot'"));
    holder.emailText = holder.emailInput = ((TextView)finder.findRequiredView(source, 2131624765, "field 'email'"));
    holder.passwordText = holder.passwordInput = ((TextView)finder.findRequiredView(source, 2131624766, "field 'password'"));
    holder.emailLine = ((ImageView)finder.findRequiredView(source, 2131624362, "field 'imageView1'"));
    holder.passwordLine = ((ImageView)finder.findRequiredView(source, 2131624769, "field 'imageView2'"));
  }

  public static void reset(SetupActivity.SignInMenuViewHolder holder)
  {
    holder.closeButton = null;
    holder.titleText = null;
    holder.signInButton = null;
    holder.forgotPasswordText = null;
    holder.emailInput = null;
    holder.passwordInput = null;
    holder.emailLine = null;
    holder.passwordLine = null;
  }
}
