package belrotec.com.setup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

// View with top and bottom labels
public class SetupActivity$ForgotPasswordMenuViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final belrotec.com.setup.SetupActivity.ForgotPasswordMenuViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624355, "field 'close'");
    target.closeButton = (ImageView) view;
    view = finder.findRequiredView(source, 2131624009, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, 2131624361, "field 'forgotPasswordBtn'");
    target.submitButton = (ImageView) view;
    view = finder.findRequiredView(source, 2131624360, "field 'email'");
    target.emailInput = (TextView) view;
    view = finder.findRequiredView(source, 2131624358, "field 'forgot_password_title1'");
    target.topLabel = (TextView) view;
    view = finder.findRequiredView(source, 2131624359, "field 'forgot_password_title2'");
    target.bottomLabel = (TextView) view;
    view = finder.findRequiredView(source, 2131624362, "field 'line1'");
    target.divider = (ImageView) view;
  }

  public static void reset(belrotec.com.setup.SetupActivity.ForgotPasswordMenuViewHolder target) {
    target.closeButton = null;
    target.title = null;
    target.submitButton = null;
    target.emailInput = null;
    target.topLabel = null;
    target.bottomLabel = null;
    target.divider = null;
  }
}
