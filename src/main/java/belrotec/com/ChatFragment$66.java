/*
 * Callback holding two fragment references. It hides the soft keyboard using the window token of
 * the input fragment's edit field, then calls onPageLoaded on the page fragment. The constructor
 * takes the input fragment first.
 */
package belrotec.com;

import com.talroren.extras.ICallback;
import com.talroren.utils.Utils;

class ChatFragment$66 implements ICallback {
    final ChatFragment pageFragment;
    final ChatFragment inputFragment;

    ChatFragment$66(ChatFragment inputFragment, ChatFragment pageFragment) {
        this.inputFragment = inputFragment;
        this.pageFragment = pageFragment;
    }

    @Override
    public Object doIt(Object... params) {
        Utils.hideSoftInput(LinphoneActivity.getInstance().getApplicationContext(), this.inputFragment.inputEdit.getWindowToken());
        this.pageFragment.onPageLoaded();
        return null;
    }
}
