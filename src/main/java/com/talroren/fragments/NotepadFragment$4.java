/*
 * Forwards an opacity value picked in the opacity selector to the fragment, which applies it
 * through doOpacitySelected.
 */
package com.talroren.fragments;

import com.talroren.Interfaces.OnOpacitySelectedListener;

class NotepadFragment$4 implements OnOpacitySelectedListener {

    NotepadFragment$4(NotepadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOpacitySelected(int opacity) {
        this.fragment.doOpacitySelected(opacity);
    }

    final NotepadFragment fragment;
}
