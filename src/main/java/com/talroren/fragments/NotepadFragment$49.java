/*
 * Runnable that sizes and shows or hides two image views from the container and draw-view
 * dimensions. It records a mapping type and a new container size in static NotepadFragment fields.
 */
package com.talroren.fragments;

import android.view.View;
import android.widget.ImageView;

class NotepadFragment$49 implements Runnable {
	
	NotepadFragment$49(NotepadFragment notepadfragment, int i, int j, ImageView imageview, int k, int l, ImageView imageview1) {
		fragment = notepadfragment;
		containViewHeight = i;
		containViewWidth = j;
		undrawblaVertical = imageview;
		newDrawViewHeight = k;
		newDrawViewWidth = l;
		undrawableHorizontal = imageview1;
	}
	
	final NotepadFragment fragment;
	final int containViewHeight;
	final int containViewWidth;
	final ImageView undrawblaVertical;
	final int newDrawViewHeight;
	final int newDrawViewWidth;
	final ImageView undrawableHorizontal;

	@Override
	public void run() {
		// For example, a container 600 wide and 800 tall gives 200. That value is used as the
		// vertical view's height only when the container is taller than it is wide.
		int i = containViewHeight - containViewWidth;
		if (containViewWidth < containViewHeight) {
			android.widget.RelativeLayout.LayoutParams layoutparams = (android.widget.RelativeLayout.LayoutParams)undrawblaVertical.getLayoutParams();
			layoutparams.height = -1;
			layoutparams.width = -1;
			layoutparams.addRule(12);
			layoutparams.height = i;
			undrawblaVertical.setLayoutParams(layoutparams);
			undrawblaVertical.setVisibility(View.VISIBLE);
			NotepadFragment.isMappingType = 1;
			NotepadFragment.newContainViewWidth = newDrawViewHeight;
			NotepadFragment.newContainViewHeight = containViewWidth;
		} else {
			fragment.hideUndrawableHorizontal();
		}
		// This check is independent of the first one. If both hold, this branch runs last, so type
		// 2 and its sizes replace type 1. For example, a draw view 500 wide and 700 tall sets the
		// left margin to 500.
		if (newDrawViewWidth < newDrawViewHeight) {
			android.widget.RelativeLayout.LayoutParams layoutparams1 = (android.widget.RelativeLayout.LayoutParams)undrawableHorizontal.getLayoutParams();
			layoutparams1.height = -1;
			layoutparams1.width = -1;
			layoutparams1.leftMargin = newDrawViewWidth;
			undrawableHorizontal.setLayoutParams(layoutparams1);
			undrawableHorizontal.setVisibility(View.VISIBLE);
			NotepadFragment.isMappingType = 2;
			NotepadFragment.newContainViewWidth = newDrawViewWidth;
			NotepadFragment.newContainViewHeight = containViewHeight;
		} else {
			undrawableHorizontal.setVisibility(View.GONE);
		}
	}
}
