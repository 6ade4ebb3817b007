/*
 * Text watcher that keeps the shared contactAdapter filter in step with the recipients field. It
 * reads getOriginalText instead of the Editable it is given.
 */
package belrotec.com;

import android.text.Editable;
import android.text.TextWatcher;

class ChatFragment$44
  implements TextWatcher
{
  final ChatFragment fragment;
  
  ChatFragment$44(ChatFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void afterTextChanged(Editable editable)
  {
    String text = this.fragment.recipientsView.getOriginalText();
    // Null or empty text leaves the current filter unchanged; clearing happens in
    // beforeTextChanged.
    if ((text != null) && (!text.equals(""))) {
      ChatFragment.contactAdapter.applyFilter(text);
    }
  }
  
  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
    // Reset the filter when the last remaining character is removed
    String text = this.fragment.recipientsView.getOriginalText();
    // For example, deleting the only character of "a" gives count 1 and length 1, so the full list
    // comes back.
    if ((count == 1) && (text.length() == 1)) {
      ChatFragment.contactAdapter.applyFilter("");
    }
  }
  
  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
