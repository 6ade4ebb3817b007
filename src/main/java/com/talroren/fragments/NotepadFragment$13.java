/*
 * Callback that performs no action for any arguments and always returns null.
 */
package com.talroren.fragments;

import com.talroren.extras.ICallback;

class NotepadFragment$13 implements ICallback {
    final NotepadFragment fragment;

    NotepadFragment$13(NotepadFragment notepadFragment) {
        this.fragment = notepadFragment;
    }

    @Override
    public Object doIt(Object... objects) {
        return null;
    }
}
