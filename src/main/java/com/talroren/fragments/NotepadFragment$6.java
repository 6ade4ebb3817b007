/*
 * Passes each selected shape value, unchanged, to the fragment's doShapeSelected, which does the
 * actual work.
 */
package com.talroren.fragments;

import com.talroren.Interfaces.OnShapeSelectedListener;

class NotepadFragment$6 implements OnShapeSelectedListener {
	
	NotepadFragment$6(NotepadFragment notepadfragment) {
		fragment = notepadfragment;
	}
	
	final NotepadFragment fragment;

	@Override
	public void onShapeSelected(int i) {
		fragment.doShapeSelected(i);
	}
}
