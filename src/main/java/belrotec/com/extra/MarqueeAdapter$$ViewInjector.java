/*
 * Binds MarqueeAdapter's marquee field to the view with that resource id inside the given source,
 * and reset sets it back to null. getView reaches it through ButterKnife.inject.
 */
package belrotec.com.extra;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class MarqueeAdapter$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MarqueeAdapter target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624489, "field 'marquee'");
    target.marquee = (TextView) view;
  }

  public static void reset(MarqueeAdapter target) {
    target.marquee = null;
  }
}
