/*
 * Binds the ForgotPasswordMenuViewHolder views by resource id and clears them again in reset. It
 * uses the same ids as the phone variant for close, title, send button, email and both messages,
 * but has no header and adds a line image.
 */
package belrotec.com.setup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

// View with top and bottom labels
public class SetupActivity$ForgotPasswordMenuViewHolder$$ViewInjector {
  /**
   * Each findRequiredView call throws an exception naming the field when the id is missing, and
   * each result is cast to the field's widget type.
   */
  public static void inject(ButterKnife.Finder finder, final belrotec.com.setup.SetupActivity.ForgotPasswordMenuViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624355, "field 'close'");
    target.closeButton = (ImageView) view;
    view = finder.findRequiredView(source, 2131624009, "field 'title'");
    target.titleText = (TextView) view;
    view = finder.findRequiredView(source, 2131624361, "field 'forgotPasswordBtn'");
    target.sendButton = (ImageView) view;
    view = finder.findRequiredView(source, 2131624360, "field 'email'");
    // emailText and emailInput both receive this one view.
    target.emailText = target.emailInput = (TextView) view;
    view = finder.findRequiredView(source, 2131624358, "field 'forgot_password_title1'");
    target.firstMessageText = (TextView) view;
    view = finder.findRequiredView(source, 2131624359, "field 'forgot_password_title2'");
    target.secondMessageText = (TextView) view;
    view = finder.findRequiredView(source, 2131624362, "field 'line1'");
    target.lineImage = (ImageView) view;
  }

  /**
   * Counterpart of inject that sets the bound view fields to null once the menu's views are no
   * longer needed.
   */
  public static void reset(belrotec.com.setup.SetupActivity.ForgotPasswordMenuViewHolder target) {
    target.closeButton = null;
    target.titleText = null;
    target.sendButton = null;
    target.emailInput = null;
    target.firstMessageText = null;
    target.secondMessageText = null;
    target.lineImage = null;
  }
}
