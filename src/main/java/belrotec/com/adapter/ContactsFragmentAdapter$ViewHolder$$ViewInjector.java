/*
 * Binds the six child views of a contacts row to a ContactsFragmentAdapter.ViewHolder through
 * ButterKnife, and clears them again. inject looks up each view by a fixed id and fails if one is
 * missing, so every row layout must contain all six.
 */
package belrotec.com.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ContactsFragmentAdapter$ViewHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final ContactsFragmentAdapter.ViewHolder target, Object source)
  {
    target.contactName = ((TextView)finder.findRequiredView(source, 2131624121, "field 'contactName'"));
    target.avatar = ((ImageView)finder.findRequiredView(source, 2131624008, "field 'avatar'"));
    target.isVoxipad = ((ImageView)finder.findRequiredView(source, 2131624259, "field 'isVoxipad'"));
    target.btnCall = ((ImageView)finder.findRequiredView(source, 2131624262, "field 'btnCall'"));
    target.btnInvite = ((ImageView)finder.findRequiredView(source, 2131624261, "field 'btnInvite'"));
    target.btnAdd = ((ImageView)finder.findRequiredView(source, 2131624260, "field 'btnAdd'"));
  }

  /**
   * Nulls every bound field so the holder stops holding references to the row's views.
   */
  public static void reset(ContactsFragmentAdapter.ViewHolder target)
  {
    target.contactName = null;
    target.avatar = null;
    target.isVoxipad = null;
    target.btnCall = null;
    target.btnInvite = null;
    target.btnAdd = null;
  }
}
