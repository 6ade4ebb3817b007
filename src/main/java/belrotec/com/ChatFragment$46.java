/*
 * Callback that hides the AlertDialogPopup it was built with and returns null, ignoring its
 * arguments and the fragment.
 */
package belrotec.com;

import com.talroren.custom_dialog.AlertDialogPopup;
import com.talroren.extras.ICallback;

class ChatFragment$46
  implements ICallback
{
  final ChatFragment fragment;
  final AlertDialogPopup popup;
  
  ChatFragment$46(ChatFragment fragment, AlertDialogPopup popup)
  {
    this.fragment = fragment;
    this.popup = popup;
  }
  
  @Override
  public Object doIt(Object... args)
  {
    this.popup.hideDialog();
    return null;
  }
}
