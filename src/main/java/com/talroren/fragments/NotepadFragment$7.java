/*
 * Forwards the more-shapes selection event, with no arguments, to the fragment's
 * doShapeSelectedMore, which does the work.
 */
package com.talroren.fragments;

import com.talroren.Interfaces.OnShapeSelectedMoreListener;

class NotepadFragment$7 implements OnShapeSelectedMoreListener {
	
	NotepadFragment$7(NotepadFragment notepadfragment) {
		fragment = notepadfragment;
	}
	
	final NotepadFragment fragment;

	@Override
	public void onShapeSelectedMore() {
		fragment.doShapeSelectedMore();
	}
}
