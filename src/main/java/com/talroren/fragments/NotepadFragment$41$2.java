package com.talroren.fragments;

import android.widget.Toast;

import com.talroren.whiteboard_view_library.R;

import facebook.Facebook;

/**
 * Publish result when the user was already logged in. It shows short toasts for success, failure
 * and exceptions, and ignores progress.
 */
class NotepadFragment$41$2 implements Facebook.OnPublishListener {

    NotepadFragment$41$2(NotepadFragment$41 shareListener) {
        this.shareListener = shareListener;
    }

    @Override
    public void onComplete(String response) {
        Toast.makeText(this.shareListener.fragment.getActivity(), R.string.share_on_face_book_done, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onException(Throwable throwable) {
        Toast.makeText(this.shareListener.fragment.getActivity(), R.string.share_on_face_book_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFail(String reason) {
        Toast.makeText(this.shareListener.fragment.getActivity(), R.string.share_on_face_book_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onThinking() {
    }

    // FIELD
    final NotepadFragment$41 shareListener;
}
