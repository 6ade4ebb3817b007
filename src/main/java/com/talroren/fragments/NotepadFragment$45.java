/*
 * Runnable for a dropped call. It swaps the timer for the recall button and wires that button to
 * the given callback. It also sets the shared isOpenVideo flag to false and resets the video
 * button and view.
 */
package com.talroren.fragments;

import android.util.Log;
import android.view.View;

import com.talroren.extras.ICallback;

class NotepadFragment$45 implements Runnable {
	
	NotepadFragment$45(NotepadFragment notepadfragment, ICallback icallback) {
		fragment = notepadfragment;
		callback = icallback;
	}
	
	final NotepadFragment fragment;
	final ICallback callback;

	@Override
	public void run() {
		fragment.timer.setVisibility(View.GONE);
		fragment.btnReCall.setVisibility(View.VISIBLE);
		fragment.onClickReCallListener = callback;
		NotepadFragment.isOpenVideo = false;
		fragment.EnableButtonOpenVideo();
		fragment.RefreshVideoButtonState();
		fragment.HideVideoView();
		Log.e("CALLING", "NOTIFY DROP CALL");
	}
}
