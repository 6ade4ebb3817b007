/*
 * Handles login results for a share started while logged out. A successful login publishes the
 * photo prepared by the share handler, with results reported through the publish callback built
 * here. An exception only logs its message under NotepadFragment.TAG. Refusal, progress and
 * failure do nothing.
 */
package com.talroren.fragments;

import android.util.Log;

import facebook.Facebook;
import facebook.entities.Photo;

class NotepadFragment$41$1 implements Facebook.OnLoginListener {

    NotepadFragment$41$1(NotepadFragment$41 shareListener, Facebook facebook, Photo photo) {
        this.shareListener = shareListener;
        this.facebook = facebook;
        this.photo = photo;
    }

    @Override
    public void onLogin() {
        this.facebook.publish(this.photo, new NotepadFragment$41$1$1(this));
    }

    @Override
    public void onNotAcceptingPermissions() {
    }

    @Override
    public void onThinking() {
    }

    @Override
    public void onException(Throwable throwable) {
        // String.valueOf turns a null message into the text "null", so the log call always gets a
        // string.
        Log.e(NotepadFragment.TAG, String.valueOf(throwable.getMessage()));
    }

    @Override
    public void onFail(String reason) {
    }

    // FIELD
    final NotepadFragment$41 shareListener;
    final Facebook facebook;
    final Photo photo;
}
