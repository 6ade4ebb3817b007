/*
 * Click handler for the switch-camera control. It hands the switch-camera listener mCaptureView,
 * the preview surface recorded by the preview-ready callback. Nothing happens when no listener is
 * registered.
 */
package com.talroren.fragments;

import android.view.View;

class NotepadFragment$38 implements View.OnClickListener {

    NotepadFragment$38(NotepadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (this.fragment.onVideoSwitchCameraListener != null) {
            this.fragment.onVideoSwitchCameraListener.doIt(this.fragment.mCaptureView);
        }

    }

    // FIELD
    final NotepadFragment fragment;
}
