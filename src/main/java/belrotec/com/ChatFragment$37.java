/*
 * Runnable that rebuilds the emotions menu before showing it anchored at popupAnchor.
 */
package belrotec.com;

class ChatFragment$37
  implements Runnable
{
  final ChatFragment fragment;
  
  ChatFragment$37(ChatFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void run()
  {
    this.fragment.createEmotionsMenu();
    this.fragment.emotionsMenu.show(this.fragment.popupAnchor);
  }
}
