/*
 * Touch listener that consumes every touch by returning true, so the view it is set on never
 * handles touches itself.
 */
package com.talroren.fragments;

import android.view.MotionEvent;
import android.view.View;

class NotepadFragment$46 implements android.view.View.OnTouchListener {
	
	NotepadFragment$46(NotepadFragment notepadfragment) {
		fragment = notepadfragment;
	}
	
	final NotepadFragment fragment;

	@Override
	public boolean onTouch(View view, MotionEvent motionevent) {
		return true;
	}
}
