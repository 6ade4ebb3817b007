/*
 * Touch listener on the redo button, mirroring the undo listener. It drags the undo/redo layout
 * when the finger moves and calls redo on a tap. On down it records the finger-to-margin offset,
 * sets isClick and shows the selected redo icon. A move that changes either margin applies the new
 * layout params, clears isClick and restores the unselected icon. On up, redo runs only if isClick
 * is still set. The drag offsets and the isClick flag are fragment fields shared with the undo
 * listener.
 */
package com.talroren.fragments;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.almeros.android.multitouch.gesturedetectors.MoveGestureDetector;
import com.talroren.whiteboard_view_library.R;

class NotepadFragment$19 implements View.OnTouchListener {
    final NotepadFragment fragment;
    final MoveGestureDetector gestureDetector;

    NotepadFragment$19(NotepadFragment notepadFragment, MoveGestureDetector moveGestureDetector) {
        this.fragment = notepadFragment;
        this.gestureDetector = moveGestureDetector;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Every event goes to the move detector first. Returning true for every event keeps the
        // whole gesture on this view.
        this.gestureDetector.onTouchEvent(motionEvent);
        int rawX = (int) motionEvent.getRawX();
        int rawY = (int) motionEvent.getRawY();
        RelativeLayout.LayoutParams layoutParams;
        switch (motionEvent.getAction()) {
            // ACTION_DOWN: rawY 500 with topMargin 420 stores _yDelta 80, so later moves preserve
            // that gap.
            case 0:
                layoutParams = (RelativeLayout.LayoutParams) this.fragment.undoRedoLayout.getLayoutParams();
                this.fragment._xDelta = rawX - layoutParams.leftMargin;
                this.fragment._yDelta = rawY - layoutParams.topMargin;
                this.fragment.isClick = true;
                this.fragment.npRedoBtn.setImageResource(R.drawable.redo_btn_select_phone);
                break;
            // ACTION_UP: a tap with no real movement reaches redo; a drag has already cleared
            // isClick.
            case 1:
                if (this.fragment.isClick) {
                    this.fragment.notePadView.redo();
                    this.fragment.npRedoBtn.setImageResource(R.drawable.redo_btn_unselect_phone);
                    break;
                }
                break;
            // ACTION_MOVE: the margins become raw position minus offset. If neither margin
            // changes, the touch stays a click and the params are not reapplied.
            case 2:
                layoutParams = (RelativeLayout.LayoutParams) this.fragment.undoRedoLayout.getLayoutParams();
                int oldLeftMargin = layoutParams.leftMargin;
                int oldTopMargin = layoutParams.topMargin;
                layoutParams.leftMargin = rawX - this.fragment._xDelta;
                layoutParams.topMargin = rawY - this.fragment._yDelta;
                // A real move turns the touch into a drag instead of a click
                if (!(oldLeftMargin == layoutParams.leftMargin && oldTopMargin == layoutParams.topMargin)) {
                    this.fragment.undoRedoLayout.setLayoutParams(layoutParams);
                    this.fragment.isClick = false;
                    this.fragment.npRedoBtn.setImageResource(R.drawable.redo_btn_unselect_phone);
                    break;
                }
        }
        return true;
    }
}
