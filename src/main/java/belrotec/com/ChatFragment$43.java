/*
 * Runnable that removes the token for the given contact from the fragment's recipients view when
 * run.
 */
package belrotec.com;

import belrotec.com.models.ExtendedContact;

class ChatFragment$43
  implements Runnable
{
  final ChatFragment fragment;
  final ExtendedContact contact;
  
  ChatFragment$43(ChatFragment fragment, ExtendedContact contact)
  {
    this.fragment = fragment;
    this.contact = contact;
  }
  
  @Override
  public void run()
  {
    this.fragment.recipientsView.removeObject(this.contact);
  }
}
