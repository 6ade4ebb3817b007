/*
 * Color listener that forwards each chosen color int unchanged to the fragment's doColorSelected.
 */
package com.talroren.fragments;

import com.talroren.Interfaces.OnColorSelectedListener;

class NotepadFragment$2 implements OnColorSelectedListener {
    final NotepadFragment fragment;

    NotepadFragment$2(NotepadFragment notepadFragment) {
        this.fragment = notepadFragment;
    }

    @Override
    public void onColorSelected(int color) {
        this.fragment.doColorSelected(color);
    }
}
