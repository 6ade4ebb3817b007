/*
 * Callback that opens the image viewer popup at the index given by its first argument, filled with
 * the fragment's image messages.
 */
package belrotec.com;

import com.talroren.extras.ICallback;

import java.util.List;

class ChatFragment$29 implements ICallback {
    final ChatFragment fragment;

    ChatFragment$29(final ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object doIt(final Object... array) {
        final int intValue = (Integer) array[0];
        // The instance is created first; the messages are then set on it and it is shown at that
        // index.
        MessageImagesViewPopup.createInstance();
        final List<ChatMessage> imageMessages = fragment.getImageMessages();
        MessageImagesViewPopup.getInstance().fragment.setMessages(imageMessages);
        MessageImagesViewPopup.getInstance().showAt(fragment.getFragmentManager(), intValue);
        return null;
    }
}
