/*
 * Binds CustomButton's label and icon fields to the inflated views with those resource ids,
 * casting each one, and reset sets both back to null. CustomButton's init reaches it through
 * ButterKnife.inject.
 */
package belrotec.com.extra;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class CustomButton$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CustomButton target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624329, "field 'txvContents'");
    target.label = (TextView) view;
    view = finder.findRequiredView(source, 2131624330, "field 'imgvDrawableRight'");
    target.icon = (ImageView) view;
  }

  public static void reset(CustomButton target) {
    target.label = null;
    target.icon = null;
  }
}
