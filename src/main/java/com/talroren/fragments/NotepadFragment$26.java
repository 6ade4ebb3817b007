/*
 * Outside-touch listener with an empty body, so touches outside its dialog trigger no action here.
 */
package com.talroren.fragments;

import com.talroren.Interfaces.OnDialogTouchOutsideListener;

class NotepadFragment$26 implements OnDialogTouchOutsideListener {
    final NotepadFragment fragment;

    NotepadFragment$26(NotepadFragment notepadFragment) {
        this.fragment = notepadFragment;
    }

    @Override
    public void onDialogTouchOutside() {
    }
}
