/*
 * Focus listener that hides the soft keyboard, using the recipients view's window token, when the
 * watched view loses focus; gaining focus does nothing.
 */
package belrotec.com;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ChatFragment$5
  implements View.OnFocusChangeListener
{
  final ChatFragment fragment;
  final InputMethodManager inputManager;
  
  ChatFragment$5(ChatFragment fragment, InputMethodManager inputManager)
  {
    this.fragment = fragment;
    this.inputManager = inputManager;
  }
  
  @Override
  public void onFocusChange(View view, boolean hasFocus)
  {
    if (!hasFocus) {
      this.inputManager.hideSoftInputFromWindow(this.fragment.recipientsView.getWindowToken(), 0);
    }
  }
}
