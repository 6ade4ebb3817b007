/*
 * Outside-touch listener for the sticker dialog. It reads the sticker button's show flag and posts
 * a runnable that re-checks it after 100 ms.
 */
package com.talroren.fragments;

import com.talroren.Interfaces.OnDialogTouchOutsideListener;
import com.talroren.whiteboard_view_library.R;

class NotepadFragment$15 implements OnDialogTouchOutsideListener {
    final NotepadFragment fragment;

    NotepadFragment$15(NotepadFragment notepadFragment) {
        this.fragment = notepadFragment;
    }

    @Override
    public void onDialogTouchOutside() {
        int btnId = R.id.np_sticker_btn;
        boolean booleanValue = this.fragment.menuStateMap.get(btnId).booleanValue();
        // Replacing lastMenuClickRunnable means only this newest posting will act when the delay
        // ends.
        this.fragment.lastMenuClickRunnable = new NotepadFragment$15$1(this, btnId, booleanValue);
        this.fragment.mHandler.postDelayed(this.fragment.lastMenuClickRunnable, 100);
    }
}
