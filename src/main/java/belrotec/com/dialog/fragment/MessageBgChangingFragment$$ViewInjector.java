/*
 * Binds the fragment's gallery grid: inject looks up the required view by its ID in the source and
 * casts it to GridView, and reset clears the field again.
 */
package belrotec.com.dialog.fragment;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

public class MessageBgChangingFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final belrotec.com.dialog.fragment.MessageBgChangingFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624372, "field 'galleryGrid'");
    target.galleryGrid = (GridView) view;
  }

  public static void reset(belrotec.com.dialog.fragment.MessageBgChangingFragment target) {
    target.galleryGrid = null;
  }
}
