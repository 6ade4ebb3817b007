/*
 * Callback that reads the input field's current text into inputText and calls onInputChanged, the
 * same step the text watcher takes after a changing edit.
 */
package belrotec.com;

import com.talroren.extras.ICallback;

class ChatFragment$25 implements ICallback {
    final ChatFragment fragment;

    ChatFragment$25(final ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object doIt(final Object... array) {
        fragment.inputText = fragment.inputEdit.getText().toString();
        fragment.onInputChanged();
        return null;
    }
}
