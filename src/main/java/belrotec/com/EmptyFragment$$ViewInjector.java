/*
 * Binds EmptyFragment's header field to the view with id headerBlue, which must exist, and reset
 * nulls it again.
 */
package belrotec.com;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

public class EmptyFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final EmptyFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerBlue, "field 'headerBlue'");
    target.header = (LinearLayout) view;
  }

  public static void reset(EmptyFragment target) {
    target.header = null;
  }
}
