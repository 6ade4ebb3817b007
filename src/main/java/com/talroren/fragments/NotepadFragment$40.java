/*
 * Runnable that sends "openVideo" or "closeVideo" for the current meeting, chosen by the shared
 * static isOpenVideo flag, then notifies the matching fragment listener. On open it also disables
 * the open-video button and shows the video view. It sets no button tag, posts no delayed
 * follow-up and does not re-enable the button on close.
 */
package com.talroren.fragments;

import android.util.Log;

import com.talroren.utils.MeetingConstant;

class NotepadFragment$40 implements Runnable {

    NotepadFragment$40(NotepadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (NotepadFragment.isOpenVideo) {
            this.fragment.whiteboardSocket.openOrCloseVideo(MeetingConstant.meetingId, "openVideo", MeetingConstant.meetingUrl);
            // Disabling the button and showing the view depend on an open listener being
            // registered; the socket message does not.
            if (this.fragment.onOpenVideoListener != null) {
                this.fragment.onOpenVideoListener.doIt(true);
                this.fragment.DisableButtonOpenVideo();
                this.fragment.ShowVideoView();
                Log.e("VIDEO", "OPEN OK");
            }
        } else {
            this.fragment.whiteboardSocket.openOrCloseVideo(MeetingConstant.meetingId, "closeVideo", MeetingConstant.meetingUrl);
            if (this.fragment.onCloseVideoListener != null) {
                this.fragment.onCloseVideoListener.doIt();
            }

            Log.e("VIDEO", "CLOSE OK");
        }

    }

    // FIELD
    final NotepadFragment fragment;
}
