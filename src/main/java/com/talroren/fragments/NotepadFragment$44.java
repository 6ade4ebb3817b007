/*
 * Runnable that shows the fragment's timer and hides the recall button, the reverse of the
 * drop-call runnable.
 */
package com.talroren.fragments;

import android.view.View;

class NotepadFragment$44 implements Runnable {
	
	NotepadFragment$44(NotepadFragment notepadfragment) {
		fragment = notepadfragment;
	}
	
	final NotepadFragment fragment;

	@Override
	public void run() {
		fragment.timer.setVisibility(View.VISIBLE);
		fragment.btnReCall.setVisibility(View.GONE);
	}
}
