/*
 * Callback that shows the members' moods for the bound bubble in a new MessageMemberMoodsPopup on
 * the activity's support fragment manager, unless one is already shown, so popups never stack.
 */
package belrotec.com;

import com.talroren.extras.ICallback;

import belrotec.com.ui.BubbleChat;

class ChatFragment$32 implements ICallback {
    final BubbleChat chat;
    final ChatFragment fragment;

    ChatFragment$32(final ChatFragment fragment, final BubbleChat chat) {
        this.fragment = fragment;
        this.chat = chat;
    }

    @Override
    public Object doIt(final Object... array) {
        if (!MessageMemberMoodsPopup.isShown()) {
            MessageMemberMoodsPopup.newInstance().showMoods(LinphoneActivity.getInstance().getSupportFragmentManager(), this.chat.getMoods());
        }
        return null;
    }
}
