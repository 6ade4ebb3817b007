/*
 * Runnable that shows the emotions menu, anchored at the fragment's shared static menu button
 * layout.
 */
package com.talroren.fragments;

class NotepadFragment$30 implements Runnable {

    NotepadFragment$30(NotepadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.chatEmotionsDialogMenu.show(NotepadFragment.menuBtnsLayout);
    }

    final NotepadFragment fragment;
}
