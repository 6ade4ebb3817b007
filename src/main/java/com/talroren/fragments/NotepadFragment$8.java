/*
 * Callback that makes the fragment's clear-all button visible. It ignores all its arguments and
 * always returns null.
 */
package com.talroren.fragments;

import android.view.View;

import com.talroren.extras.ICallback;

class NotepadFragment$8 implements ICallback {
	
	NotepadFragment$8(NotepadFragment notepadfragment) {
		fragment = notepadfragment;
	}
	
	final NotepadFragment fragment;

	@Override
	public Object doIt(Object... aobj) {
		fragment.imgvBtnClearAll.setVisibility(View.VISIBLE);
		return null;
	}
}
