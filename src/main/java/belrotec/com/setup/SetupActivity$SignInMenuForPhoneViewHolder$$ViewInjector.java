package belrotec.com.setup;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.renbebex.spezi.views.ProgressButton;

/**
 * Phone sign-in binder. It also binds the header as root and a LinearLayout container.
 */
public class SetupActivity$SignInMenuForPhoneViewHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, SetupActivity.SignInMenuForPhoneViewHolder holder, Object source)
  {
    holder.root = ((RelativeLayout)finder.findRequiredView(source, 2131624354, "field 'header'"));
    holder.closeButton = ((ImageView)finder.findRequiredView(source, 2131624762, "field 'close'"));
    holder.title = ((TextView)finder.findRequiredView(source, 2131624009, "field 'title'"));
    holder.signInButton = ((ProgressButton)finder.findRequiredView(source, 2131624767, "field 'signIn'"));
    holder.forgotPasswordLink = ((TextView)finder.findRequiredView(source, 2131624768, "field 'forgot'"));
    // Email and password are typed as TextView, so an EditText in the layout passes the cast.
    holder.emailInput = ((TextView)finder.findRequiredView(source, 2131624765, "field 'email'"));
    holder.passwordInput = ((TextView)finder.findRequiredView(source, 2131624766, "field 'password'"));
    holder.divider = ((ImageView)finder.findRequiredView(source, 2131624083, "field 'line1'"));
    holder.container = ((LinearLayout)finder.findRequiredView(source, 2131624764, "field 'sign_in_box_txt'"));
  }

  /**
   * Clears all nine references that inject sets.
   */
  public static void reset(SetupActivity.SignInMenuForPhoneViewHolder holder)
  {
    holder.root = null;
    holder.closeButton = null;
    holder.title = null;
    holder.signInButton = null;
    holder.forgotPasswordLink = null;
    holder.emailInput = null;
    holder.passwordInput = null;
    holder.divider = null;
    holder.container = null;
  }
}
