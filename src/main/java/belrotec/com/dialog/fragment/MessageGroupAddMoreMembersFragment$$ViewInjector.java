/*
 * Connects MessageGroupAddMoreMembersFragment to its layout. inject finds the required view with
 * id edtReveivingContacts through ButterKnife's findRequiredView, casts it and stores it in
 * contactsView, and reset sets that field back to null.
 */
package belrotec.com.dialog.fragment;

import android.view.View;

import butterknife.ButterKnife;

import belrotec.com.R;
import belrotec.com.extra.ContactsCompletionView;

public class MessageGroupAddMoreMembersFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final belrotec.com.dialog.fragment.MessageGroupAddMoreMembersFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edtReveivingContacts, "field 'edtReveivingContacts'");
    target.contactsView = (ContactsCompletionView) view;
  }

  public static void reset(belrotec.com.dialog.fragment.MessageGroupAddMoreMembersFragment target) {
    target.contactsView = null;
  }
}
