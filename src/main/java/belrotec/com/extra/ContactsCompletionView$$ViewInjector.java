/*
 * Binds ContactsCompletionView's avatar and name fields to the child views with those resource
 * ids, casting each one, and reset sets both back to null. The field name passed to
 * findRequiredView is used in its error if the view is absent.
 */
package belrotec.com.extra;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ContactsCompletionView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ContactsCompletionView target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624008, "field 'imvAvatar'");
    target.avatar = (ImageView) view;
    view = finder.findRequiredView(source, 2131624121, "field 'name'");
    target.nameView = (TextView) view;
  }

  public static void reset(ContactsCompletionView target) {
    target.avatar = null;
    target.nameView = null;
  }
}
