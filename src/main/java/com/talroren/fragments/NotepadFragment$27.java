/*
 * Runnable that marks the fragment ready for video by setting isReadyToUseVideo when run.
 */
package com.talroren.fragments;

class NotepadFragment$27 implements Runnable {
    final NotepadFragment fragment;

    NotepadFragment$27(NotepadFragment notepadFragment) {
        this.fragment = notepadFragment;
    }

    @Override
    public void run() {
        this.fragment.isReadyToUseVideo = true;
    }
}
