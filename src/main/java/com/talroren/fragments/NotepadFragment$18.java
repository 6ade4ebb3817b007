/*
 * Touch listener on the undo button that both drags the whole undo/redo layout and triggers undo
 * on a tap. A down event records the finger's offset from the layout margins and assumes a click.
 * Any move that shifts the margins repositions the layout and cancels the click. An up event runs
 * undo only if the click survived. The offsets _xDelta and _yDelta and the isClick flag live on
 * the fragment and are shared with the redo button's listener.
 */
package com.talroren.fragments;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.almeros.android.multitouch.gesturedetectors.MoveGestureDetector;
import com.talroren.whiteboard_view_library.R;

class NotepadFragment$18 implements View.OnTouchListener {
    final NotepadFragment fragment;
    final MoveGestureDetector gestureDetector;

    NotepadFragment$18(NotepadFragment notepadFragment, MoveGestureDetector moveGestureDetector) {
        this.fragment = notepadFragment;
        this.gestureDetector = moveGestureDetector;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The move detector sees every event before the switch, and the listener returns true for
        // every event, consuming the touch.
        this.gestureDetector.onTouchEvent(motionEvent);
        int rawX = (int) motionEvent.getRawX();
        int rawY = (int) motionEvent.getRawY();
        RelativeLayout.LayoutParams layoutParams;
        switch (motionEvent.getAction()) {
            // Action 0 is ACTION_DOWN. The offset is finger minus margin: rawX 300 with leftMargin
            // 250 gives _xDelta 50.
            case 0:
                layoutParams = (RelativeLayout.LayoutParams) this.fragment.undoRedoLayout.getLayoutParams();
                this.fragment._xDelta = rawX - layoutParams.leftMargin;
                this.fragment._yDelta = rawY - layoutParams.topMargin;
                this.fragment.isClick = true;
                this.fragment.npUndoBtn.setImageResource(R.drawable.undo_btn_select_phone);
                break;
            // Action 1 is ACTION_UP. Undo runs and the icon resets only when no move cleared
            // isClick.
            case 1:
                if (this.fragment.isClick) {
                    this.fragment.notePadView.undo();
                    this.fragment.npUndoBtn.setImageResource(R.drawable.undo_btn_unselect_phone);
                    break;
                }
                break;
            // Action 2 is ACTION_MOVE. The new margin is the raw position minus the stored offset:
            // with _xDelta 50 and rawX 320, leftMargin becomes 270, so the layout keeps its place
            // under the finger.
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
                    this.fragment.npUndoBtn.setImageResource(R.drawable.undo_btn_unselect_phone);
                    break;
                }
        }
        return true;
    }
}
