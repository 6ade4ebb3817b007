/*
 * Binds the got-it problem popup's views into GotItProblemViewHolder and clears them in reset.
 * Three of its buttons are ProgressButtons, and the click handlers $49 and $51 use primaryButton
 * and tertiaryButton as busy flags through their loading state.
 */
package belrotec.com.setup;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.renbebex.spezi.views.ProgressButton;

public class SetupActivity$GotItProblemViewHolder$$ViewInjector {
  /**
   * The layout must contain every id below, since findRequiredView throws when one is missing.
   */
  public static void inject(ButterKnife.Finder finder, final belrotec.com.setup.SetupActivity.GotItProblemViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624354, "field 'header'");
    target.headerLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, 2131624378, "field 'close'");
    target.closeButton = (ImageView) view;
    view = finder.findRequiredView(source, 2131624050, "field 'title'");
    target.titleText = (TextView) view;
    view = finder.findRequiredView(source, 2131624379, "field 'llOptions'");
    target.buttonLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, 2131624380, "field 'yesBtn'");
    // The yes button is stored in both firstOptionButton and primaryButton, so either name reaches
    // the same view.
    target.firstOptionButton = target.primaryButton = (ProgressButton) view;
    view = finder.findRequiredView(source, 2131624381, "field 'notYetBtn'");
    target.secondOptionButton = (ProgressButton) view;
    view = finder.findRequiredView(source, 2131624149, "field 'resendBtn'");
    // The resend button likewise fills both bottomButton and tertiaryButton; GotItViewHolder binds
    // the same id as its secondary button.
    target.bottomButton = target.tertiaryButton = (ProgressButton) view;
    view = finder.findRequiredView(source, 2131624329, "field 'content'");
    target.messageText = (TextView) view;
  }

  /**
   * Drops the holder's references to the popup views; call it once those views are no longer used.
   */
  public static void reset(belrotec.com.setup.SetupActivity.GotItProblemViewHolder target) {
    target.headerLayout = null;
    target.closeButton = null;
    target.titleText = null;
    target.buttonLayout = null;
    target.primaryButton = null;
    target.secondOptionButton = null;
    target.tertiaryButton = null;
    target.messageText = null;
  }
}
