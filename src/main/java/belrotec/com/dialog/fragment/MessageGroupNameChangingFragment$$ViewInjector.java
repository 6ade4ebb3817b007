/*
 * Connects MessageGroupNameChangingFragment to its layout. inject finds the required view with id
 * edtGroupName and stores it as an EditText in groupNameView, and reset sets that field back to
 * null.
 */
package belrotec.com.dialog.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import belrotec.com.R;

public class MessageGroupNameChangingFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final belrotec.com.dialog.fragment.MessageGroupNameChangingFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edtGroupName, "field 'edtGroupName'");
    target.groupNameView = (EditText) view;
  }

  public static void reset(belrotec.com.dialog.fragment.MessageGroupNameChangingFragment target) {
    target.groupNameView = null;
  }
}
