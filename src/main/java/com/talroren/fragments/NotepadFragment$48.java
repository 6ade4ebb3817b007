/*
 * Runnable that calls the fragment's hideUndrawableHorizontal and then hides the given image view;
 * both steps run on each call.
 */
package com.talroren.fragments;

import android.view.View;
import android.widget.ImageView;

class NotepadFragment$48 implements Runnable {
	
	NotepadFragment$48(NotepadFragment notepadfragment, ImageView imageview) {
		fragment = notepadfragment;
		imageView = imageview;
	}
	
	final NotepadFragment fragment;
	final ImageView imageView;

	@Override
	public void run() {
		fragment.hideUndrawableHorizontal();
		imageView.setVisibility(View.GONE);
	}
}
