/*
 * Runnable that, when run, tags the document button with Boolean true.
 */
package com.talroren.fragments;

class NotepadFragment$29$1 implements Runnable {
    final NotepadFragment$29 outer;

    NotepadFragment$29$1(NotepadFragment$29 outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        this.outer.fragment.npDocumentBtn.setTag(Boolean.valueOf(true));
    }
}
