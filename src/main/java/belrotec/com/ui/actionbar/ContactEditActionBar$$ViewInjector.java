/*
 * Fills and clears the two ImageView fields of ContactEditActionBar: inject fetches them through
 * ButterKnife's finder with findRequiredView, and reset sets both to null.
 */
package belrotec.com.ui.actionbar;

import android.widget.ImageView;

import butterknife.ButterKnife;

public class ContactEditActionBar$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ContactEditActionBar target, Object source) {
    target.doneButton = (ImageView) finder.findRequiredView(source, 2131624856, "field 'doneButton'");
    target.cancelButton = (ImageView) finder.findRequiredView(source, 2131624855, "field 'cancelButton'");
  }

  public static void reset(ContactEditActionBar target) {
    target.doneButton = null;
    target.cancelButton = null;
  }
}
