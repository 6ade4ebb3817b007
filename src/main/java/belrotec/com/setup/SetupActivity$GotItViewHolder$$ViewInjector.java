/*
 * Binds the got-it popup's logo, got-it button, resend button and message text into
 * GotItViewHolder by resource id, and sets them back to null in reset.
 */
package belrotec.com.setup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.renbebex.spezi.views.ProgressButton;

// View with message
public class SetupActivity$GotItViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final belrotec.com.setup.SetupActivity.GotItViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624375, "field 'emailLogo'");
    target.logoImage = (ImageView) view;
    view = finder.findRequiredView(source, 2131624376, "field 'gotItBtn'");
    target.gotItButton = (ProgressButton) view;
    view = finder.findRequiredView(source, 2131624149, "field 'resendBtn'");
    // helpButton and secondaryButton both receive the resend button view, which shares its id with
    // the problem popup's tertiary button.
    target.helpButton = target.secondaryButton = (ProgressButton) view;
    view = finder.findRequiredView(source, 2131624050, "field 'title'");
    // The view found under the title id is stored as messageText.
    target.messageText = (TextView) view;
  }

  public static void reset(belrotec.com.setup.SetupActivity.GotItViewHolder target) {
    target.logoImage = null;
    target.gotItButton = null;
    target.secondaryButton = null;
    target.messageText = null;
  }
}
