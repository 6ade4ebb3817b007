/*
 * Outside-touch listener for the pen dialog. It reads the pen button's current show flag and posts
 * a runnable that re-examines the flag 100 ms later.
 */
package com.talroren.fragments;

import com.talroren.Interfaces.OnDialogTouchOutsideListener;
import com.talroren.whiteboard_view_library.R;

class NotepadFragment$11 implements OnDialogTouchOutsideListener {
    final NotepadFragment fragment;

    NotepadFragment$11(NotepadFragment notepadFragment) {
        this.fragment = notepadFragment;
    }

    @Override
    public void onDialogTouchOutside() {
        int btnId = R.id.np_pen_btn;
        boolean booleanValue = this.fragment.menuStateMap.get(btnId).booleanValue();
        // Storing the runnable as lastMenuClickRunnable turns any earlier pending one into a no-op
        // when it fires.
        this.fragment.lastMenuClickRunnable = new NotepadFragment$11$1(this, btnId, booleanValue);
        this.fragment.mHandler.postDelayed(this.fragment.lastMenuClickRunnable, 100);
    }
}
