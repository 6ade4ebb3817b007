/*
 * Accept handler for sharing to Facebook. It wraps the bitmap in a Photo with the user's
 * description and gets the shared Facebook instance for the activity. It publishes at once when
 * logged in, and otherwise logs in first so that the login callback publishes.
 */
package com.talroren.fragments;

import android.graphics.Bitmap;

import com.talroren.Interfaces.OnAcceptShareFacebookListener;

import facebook.Facebook;
import facebook.entities.Photo;

class NotepadFragment$41 implements OnAcceptShareFacebookListener {

    NotepadFragment$41(NotepadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAcceptShareFacebook(String description, Bitmap bitmap) {
        Photo photo = new Photo(bitmap);
        photo.addDescription(description);
        final Facebook facebook = Facebook.getInstance(this.fragment.getActivity());
        if (!facebook.isLogin()) {
            facebook.login(new NotepadFragment$41$1(this, facebook, photo));
        } else {
            facebook.publish(photo, new NotepadFragment$41$2(this));
        }

        // The share dialog is dismissed on both paths, right after login or publish is requested.
        this.fragment.shareFacebookDialogMenu.dismiss();
    }

    // FIELD
    final NotepadFragment fragment;
}
