/*
 * Callback that hides the fragment's clear-all button with GONE. It ignores all its arguments and
 * always returns null.
 */
package com.talroren.fragments;

import android.view.View;

import com.talroren.extras.ICallback;

class NotepadFragment$9 implements ICallback {
	
	NotepadFragment$9(NotepadFragment notepadfragment) {
		fragment = notepadfragment;
	}
	
	final NotepadFragment fragment;

	@Override
	public Object doIt(Object... aobj) {
		fragment.imgvBtnClearAll.setVisibility(View.GONE);
		return null;
	}
}
