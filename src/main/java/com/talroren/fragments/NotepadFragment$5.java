/*
 * Passes each selected pen width, unchanged, to the fragment's doPenWidthSelected, which does the
 * actual work.
 */
package com.talroren.fragments;

import com.talroren.Interfaces.OnPenWidthSelectedListener;

class NotepadFragment$5 implements OnPenWidthSelectedListener {
	
	NotepadFragment$5(NotepadFragment notepadfragment) {
		fragment = notepadfragment;
	}
	
	final NotepadFragment fragment;

	@Override
	public void onPenWidthSelected(float f) {
		fragment.doPenWidthSelected(f);
	}
}
