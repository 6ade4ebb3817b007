/*
 * ButterKnife binder for the launcher: inject looks up R.id.background and R.id.logo in source and
 * stores them, cast, in the target's background and logo fields; reset sets both back to null.
 */
package belrotec.com;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

public class LinphoneLauncherActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, LinphoneLauncherActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.background, "field 'background'");
    target.background = (FrameLayout) view;
    
    view = finder.findRequiredView(source, R.id.logo, "field 'logo'");
    target.logo = (ImageView) view;
  }

  public static void reset(LinphoneLauncherActivity target) {

    target.background = null;
    target.logo = null;
  }
}
