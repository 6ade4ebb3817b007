/*
 * Runnable that adds a contact token to the recipients view after clearing the typed completion
 * text and resetting the shared contact filter to empty.
 */
package belrotec.com;

import belrotec.com.models.ExtendedContact;

class ChatFragment$42
  implements Runnable
{
  final ChatFragment fragment;
  final ExtendedContact contact;
  
  ChatFragment$42(ChatFragment fragment, ExtendedContact contact)
  {
    this.fragment = fragment;
    this.contact = contact;
  }
  
  @Override
  public void run()
  {
    this.fragment.recipientsView.clearCompletionText();
    ChatFragment.contactAdapter.applyFilter("");
    this.fragment.recipientsView.addObject(this.contact);
  }
}
