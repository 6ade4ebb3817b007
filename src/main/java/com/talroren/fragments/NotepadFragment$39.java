/*
 * Passes the video window's surface events on to the fragment. The rendering-ready and
 * preview-ready events store their SurfaceView in mVideoView and mCaptureView. Each event is
 * forwarded to its optional fragment listener. The two preview listeners receive the stored
 * capture surface rather than a surface from the event.
 */
package com.talroren.fragments;

import android.view.SurfaceView;

import org.linphone.mediastream.video.AndroidVideoWindowImpl;

class NotepadFragment$39 implements AndroidVideoWindowImpl.VideoWindowListener {

    NotepadFragment$39(NotepadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onVideoRenderingSurfaceReady(AndroidVideoWindowImpl vw, SurfaceView surface) {
        if (this.fragment.onVideoRenderingSurfaceReadyListener != null) {
            this.fragment.onVideoRenderingSurfaceReadyListener.doIt(vw);
            // mVideoView is updated only when a rendering-ready listener is registered.
            this.fragment.mVideoView = surface;
        }

    }

    @Override
    public void onVideoRenderingSurfaceDestroyed(AndroidVideoWindowImpl vw) {
        if (this.fragment.onVideoRenderingSurfaceDestroyedListener != null) {
            this.fragment.onVideoRenderingSurfaceDestroyedListener.doIt();
        }

    }

    @Override
    public void onVideoPreviewSurfaceReady(AndroidVideoWindowImpl vw, SurfaceView surface) {
        // The surface is stored before the listener check, so mCaptureView is kept even with no
        // listener, and the switch-camera click handler can still use it.
        this.fragment.mCaptureView = surface;
        if (this.fragment.onVideoPreviewSurfaceReadyListener != null) {
            this.fragment.onVideoPreviewSurfaceReadyListener.doIt(this.fragment.mCaptureView);
        }

    }

    @Override
    public void onVideoPreviewSurfaceDestroyed(AndroidVideoWindowImpl vw) {
        if (this.fragment.onVideoPreviewSurfaceDestroyedListener != null) {
            // This event carries no surface, so the one saved when the preview became ready is
            // passed on.
            this.fragment.onVideoPreviewSurfaceDestroyedListener.doIt(this.fragment.mCaptureView);
        }

    }

    // FIELD
    final NotepadFragment fragment;
}
