/*
 * Outside-touch listener for the photo dialog. It captures the photo button's show flag and posts
 * a runnable that re-checks it 100 ms later.
 */
package com.talroren.fragments;

import com.talroren.Interfaces.OnDialogTouchOutsideListener;
import com.talroren.whiteboard_view_library.R;

class NotepadFragment$17 implements OnDialogTouchOutsideListener {
    final NotepadFragment fragment;

    NotepadFragment$17(NotepadFragment notepadFragment) {
        this.fragment = notepadFragment;
    }

    @Override
    public void onDialogTouchOutside() {
        int btnId = R.id.np_photo_btn;
        boolean booleanValue = this.fragment.menuStateMap.get(btnId).booleanValue();
        // Making this the lastMenuClickRunnable cancels the effect of any runnable posted earlier
        // but not yet run.
        this.fragment.lastMenuClickRunnable = new NotepadFragment$17$1(this, btnId, booleanValue);
        this.fragment.mHandler.postDelayed(this.fragment.lastMenuClickRunnable, 100);
    }
}
