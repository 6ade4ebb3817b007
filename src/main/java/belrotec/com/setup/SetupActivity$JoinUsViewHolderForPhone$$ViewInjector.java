/*
 * Binds the views of the phone sign-up panel into a SetupActivity.JoinUsViewHolderForPhone and
 * later clears them, following the same inject-then-reset pattern as the non-phone holder. Unlike
 * that holder, it also binds headerLayout, takes its three divider images from different ids, and
 * has no divider for the confirmation field. Each lookup goes through the caller's ButterKnife
 * Finder against source and is cast to the widget type of the holder field.
 */
package belrotec.com.setup;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.renbebex.spezi.views.ProgressButton;

public class SetupActivity$JoinUsViewHolderForPhone$$ViewInjector
{
  /**
   * Any id missing from source makes findRequiredView fail with its quoted description, and a view
   * of another class raises ClassCastException, so the phone layout must carry all fifteen ids.
   */
  public static void inject(ButterKnife.Finder finder, SetupActivity.JoinUsViewHolderForPhone holder, Object source)
  {
    holder.headerLayout = ((RelativeLayout)finder.findRequiredView(source, 2131624354, "field 'header'"));
    holder.closeButton = ((ImageView)finder.findRequiredView(source, 2131624434, "field 'close'"));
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
    // This id is also bound to lineImage by the phone sign-in holder, so both phone layouts share
    // that divider id, while the email and password dividers below use ids of their own.
    holder.nameLine = ((ImageView)finder.findRequiredView(source, 2131624083, "field 'line1'"));
    holder.emailLine = ((ImageView)finder.findRequiredView(source, 2131624088, "field 'line2'"));
    holder.passwordLine = ((ImageView)finder.findRequiredView(source, 2131624093, "field 'line3'"));
  }

  public static void reset(SetupActivity.JoinUsViewHolderForPhone holder)
  {
    holder.headerLayout = null;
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
  }
}
