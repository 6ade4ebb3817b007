/*
 * Token listener for the recipients field. When a token is removed, its toString name removes that
 * recipient from the fragment and unchecks it in the shared contact adapter; additions do nothing.
 */
package belrotec.com;

import belrotec.com.extra.tokenautocomplete.TokenCompleteTextView;

class ChatFragment$45
  implements TokenCompleteTextView.TokenListener
{
  final ChatFragment fragment;
  
  ChatFragment$45(ChatFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onTokenRemoved(Object token)
  {
    String name = token.toString();
    this.fragment.removeRecipientByName(name);
    ChatFragment.contactAdapter.setContactChecked(name, false);
  }
  
  @Override
  public void onTokenAdded(Object token) {}
}
