/*
 * Callback that opens a new NotepadBackgroundDialogFragment. The dialog's item listener applies
 * the picked preview, and its none callback clears the background. The callback then dismisses the
 * fragment's menus and returns null.
 */
package com.talroren.fragments;

import com.talroren.extras.ICallback;

class NotepadFragment$22 implements ICallback {
    final NotepadFragment fragment;

    NotepadFragment$22(NotepadFragment notepadFragment) {
        this.fragment = notepadFragment;
    }

    @Override
    public Object doIt(Object... objects) {
        NotepadBackgroundDialogFragment notepadBackgroundDialogFragment = new NotepadBackgroundDialogFragment();
        notepadBackgroundDialogFragment.setOnImageItemSelectedListener(new NotepadFragment$22$1(this));
        notepadBackgroundDialogFragment.setOnNoneSelectedCallback(new NotepadFragment$22$2(this));
        notepadBackgroundDialogFragment.show(this.fragment.getFragmentManager(), "");
        this.fragment.dismissAllMenu();
        return null;
    }
}
