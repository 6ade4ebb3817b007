/*
 * Reports the result of a photo publish that began after a fresh login. The toast context is the
 * fragment's activity, reached through the login handler's shareListener link to the share
 * handler.
 */
package com.talroren.fragments;

import android.widget.Toast;

import com.talroren.whiteboard_view_library.R;

import facebook.Facebook;

/**
 * Publish result after a fresh login. It shows short toasts for success, failure and exceptions,
 * and ignores progress.
 */
class NotepadFragment$41$1$1 implements Facebook.OnPublishListener {

    NotepadFragment$41$1$1(NotepadFragment$41$1 loginListener) {
        this.loginListener = loginListener;
    }

    @Override
    public void onComplete(String response) {
        Toast.makeText(this.loginListener.shareListener.fragment.getActivity(), R.string.share_on_face_book_done, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onException(Throwable throwable) {
        // Exceptions and plain failures show the same fail message; neither the throwable nor the
        // reason is displayed.
        Toast.makeText(this.loginListener.shareListener.fragment.getActivity(), R.string.share_on_face_book_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFail(String reason) {
        Toast.makeText(this.loginListener.shareListener.fragment.getActivity(), R.string.share_on_face_book_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onThinking() {
    }

    // FIELD
    final NotepadFragment$41$1 loginListener;
}
