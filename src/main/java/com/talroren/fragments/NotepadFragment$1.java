/*
 * Callback that ignores its arguments, asks the owning fragment to clear through onClear, and
 * returns null.
 */
package com.talroren.fragments;

import com.talroren.extras.ICallback;

class NotepadFragment$1 implements ICallback {
    final NotepadFragment fragment;

    NotepadFragment$1(NotepadFragment notepadFragment) {
        this.fragment = notepadFragment;
    }

    @Override
    public Object doIt(Object... objects) {
        this.fragment.onClear();
        return null;
    }
}
