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
    target.icon = (ImageView) view;
    view = finder.findRequiredView(source, 2131624376, "field 'gotItBtn'");
    target.primaryButton = (ProgressButton) view;
    view = finder.findRequiredView(source, 2131624149, "field 'resendBtn'");
    target.secondaryButton = (ProgressButton) view;
    view = finder.findRequiredView(source, 2131624050, "field 'title'");
    target.message = (TextView) view;
  }

  public static void reset(belrotec.com.setup.SetupActivity.GotItViewHolder target) {
    target.icon = null;
    target.primaryButton = null;
    target.secondaryButton = null;
    target.message = null;
  }
}
