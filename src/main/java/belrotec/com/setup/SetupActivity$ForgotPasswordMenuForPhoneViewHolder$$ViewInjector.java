package belrotec.com.setup;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

// View with top and bottom labels
public class SetupActivity$ForgotPasswordMenuForPhoneViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final belrotec.com.setup.SetupActivity.ForgotPasswordMenuForPhoneViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624354, "field 'header'");
    target.root = (RelativeLayout) view;
    view = finder.findRequiredView(source, 2131624355, "field 'close'");
    target.closeButton = (ImageView) view;
    view = finder.findRequiredView(source, 2131624009, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, 2131624361, "field 'forgotPasswordBtn'");
    target.logo = (ImageView) view;
    view = finder.findRequiredView(source, 2131624360, "field 'email'");
    target.emailInput = (TextView) view;
    view = finder.findRequiredView(source, 2131624358, "field 'forgot_password_title1'");
    target.topLabel = (TextView) view;
    view = finder.findRequiredView(source, 2131624359, "field 'forgot_password_title2'");
    target.bottomLabel = (TextView) view;
  }

  public static void reset(belrotec.com.setup.SetupActivity.ForgotPasswordMenuForPhoneViewHolder target) {
    target.root = null;
    target.closeButton = null;
    target.title = null;
    target.logo = null;
    target.emailInput = null;
    target.topLabel = null;
    target.bottomLabel = null;
  }
}
