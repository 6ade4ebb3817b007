/*
 * Text watcher that copies the input text into the fragment's inputText and calls onInputChanged,
 * but only after edits that actually change something.
 */
package belrotec.com;

import android.text.Editable;
import android.text.TextWatcher;

class ChatFragment$14 implements TextWatcher {
    boolean textChanged;
    final ChatFragment fragment;

    ChatFragment$14(final ChatFragment fragment) {
        this.fragment = fragment;
        this.textChanged = false;
    }

    @Override
    public void afterTextChanged(final Editable editable) {
        if (this.textChanged) {
            fragment.inputText = editable.toString();
            fragment.onInputChanged();
        }
    }

    @Override
    public void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
        // Reset before every change, so a flag left by an earlier edit cannot carry over.
        this.textChanged = false;
    }

    @Override
    public void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
        // A change whose start, before and count are all zero (an empty edit at position 0) is
        // ignored; any other change marks the text as changed.
        if (n != 0 || n2 != 0 || n3 != 0) {
            this.textChanged = true;
        }
    }
}
