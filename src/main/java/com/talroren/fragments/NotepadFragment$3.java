/*
 * Forwards an eraser width picked in the eraser selector to the fragment, which applies it through
 * doEraserWidthSelected.
 */
package com.talroren.fragments;

import com.talroren.Interfaces.OnEraserWidthSelectedListener;

class NotepadFragment$3 implements OnEraserWidthSelectedListener {

    NotepadFragment$3(NotepadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEraserWidthSelected(float eraserWidth) {
        this.fragment.doEraserWidthSelected(eraserWidth);
    }

    final NotepadFragment fragment;
}
