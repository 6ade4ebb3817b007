/*
 * Runnable that carries out a video toggle decided elsewhere. The shared static
 * NotepadFragment.isOpenVideo flag chooses whether the meeting socket is sent "openVideo" or
 * "closeVideo" for the current meeting id and URL. The matching fragment listener and UI updates
 * follow.
 */
package com.talroren.fragments;

import android.util.Log;

import com.talroren.utils.MeetingConstant;

class NotepadFragment$29 implements Runnable {

    NotepadFragment$29(NotepadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (NotepadFragment.isOpenVideo) {
            this.fragment.whiteboardSocket.openOrCloseVideo(MeetingConstant.meetingId, "openVideo", MeetingConstant.meetingUrl);
            // The socket message above is sent in either case. The button, view, tag and delayed
            // follow-up only happen when an open listener is registered.
            if (this.fragment.onOpenVideoListener != null) {
                this.fragment.onOpenVideoListener.doIt(true);
                this.fragment.DisableButtonOpenVideo();
                this.fragment.ShowVideoView();
                this.fragment.npDocumentBtn.setTag(false);
                // The follow-up runs on the fragment's handler 5000 ms, that is five seconds,
                // after this point.
                this.fragment.mHandler.postDelayed(new NotepadFragment$29$1(this), 5000L);
                Log.e("VIDEO", "OPEN OK");
            }
        } else {
            this.fragment.whiteboardSocket.openOrCloseVideo(MeetingConstant.meetingId, "closeVideo", MeetingConstant.meetingUrl);
            if (this.fragment.onCloseVideoListener != null) {
                this.fragment.onCloseVideoListener.doIt();
            }

            // The open button is re-enabled whether or not a close listener is registered.
            this.fragment.EnableButtonOpenVideo();
            Log.e("VIDEO", "CLOSE OK");
        }

    }

    final NotepadFragment fragment;
}
