/*
 * Binds the views of the email sign-up panel into a SetupActivity.JoinUsViewHolder and later drops
 * them. inject looks up each view by its numeric id through the supplied ButterKnife Finder, casts
 * it to the widget type of the holder field, and stores it. reset writes null back into the holder
 * fields it lists. The Finder decides how source is searched, so the same code serves whatever
 * root object the caller passes. Call inject once the layout holding these ids exists, and call
 * reset when that layout is released.
 */
package belrotec.com.setup;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.renbebex.spezi.views.ProgressButton;

public class SetupActivity$JoinUsViewHolder$$ViewInjector
{
  /**
   * findRequiredView fails with an error naming the quoted description when an id is absent. Each
   * cast throws ClassCastException if the view found is another widget class. The layout must
   * therefore hold all fifteen ids, each with a matching type.
   */
  public static void inject(ButterKnife.Finder finder, SetupActivity.JoinUsViewHolder holder, Object source)
  {
    holder.closeButton = ((ImageView)finder.findRequiredView(source, 2131624434, "field 'close'"));
    // Chained assignment stores the same ProgressButton in both createAccountButton and
    // joinButton, and the five EditText lines below pair their fields the same way.
    holder.createAccountButton = holder.joinButton = ((ProgressButton)finder.findRequiredView(source, 2131624443, "field 'signUpWithEmail'"));
    holder.titleText = ((TextView)finder.findRequiredView(source, 2131624009, "field 'title'"));
    holder.closeImageView = ((ImageView)finder.findRequiredView(source, 2131624436, "field 'signUpAvatar'"));
    holder.firstNameEditText = holder.firstNameInput = ((EditText)finder.findRequiredView(source, 2131624438, "field 'firstName'"));
    holder.lastNameEditText = holder.lastNameInput = ((EditText)finder.findRequiredView(source, 2131624439, "field 'lastName'"));
    holder.emailEditText = holder.emailInput = ((EditText)finder.findRequiredView(source, 2131624440, "field 'email'"));
    holder.passwordEditText = holder.passwordInput = ((EditText)finder.findRequiredView(source, 2131624441, "field 'password'"));
    holder.confirmPasswordEditText = holder.confirmInput = ((EditText)finder.findRequiredView(source, 2131624442, "field 'verified'"));
    holder.termsText = ((TextView)finder.findRequiredView(source, 2131624039, "field 'termsOfUse'"));
    holder.inputLayout = ((RelativeLayout)finder.findRequiredView(source, 2131624437, "field 'sign_up_box_txt'"));
    holder.nameLine = ((ImageView)finder.findRequiredView(source, 2131624444, "field 'imageView3'"));
    holder.emailLine = ((ImageView)finder.findRequiredView(source, 2131624445, "field 'imageView4'"));
    holder.passwordLine = ((ImageView)finder.findRequiredView(source, 2131624446, "field 'imageView5'"));
    holder.confirmPasswordLine = ((ImageView)finder.findRequiredView(source, 2131624447, "field 'imageView6'"));
  }

  public static void reset(SetupActivity.JoinUsViewHolder holder)
  {
    holder.closeButton = null;
    holder.joinButton = null;
    holder.titleText = null;
    holder.closeImageView = null;
    holder.firstNameInput = null;
    holder.lastNameInput = null;
    holder.emailInput = null;
    holder.passwordInput = null;
    holder.confirmInput = null;
    holder.termsText = null;
    holder.inputLayout = null;
    holder.nameLine = null;
    holder.emailLine = null;
    holder.passwordLine = null;
    holder.confirmPasswordLine = null;
  }
}
