/*
 * Sticker callback that sends the second argument as a sticker message, unless the fragment's
 * sendLocked flag is set; only the second argument is sent.
 */
package belrotec.com;

import com.talroren.extras.ICallback;

import belrotec.com.utils.MessageUtils;

class ChatFragment$18 implements ICallback {
    final ChatFragment fragment;

    ChatFragment$18(final ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object doIt(final Object... array) {
        if (!fragment.sendLocked) {
            final String firstValue = (String) array[0];
            fragment.sendMessage((String) array[1], MessageUtils.MESSAGE_TYPE.STICKER);
        }
        return null;
    }
}
