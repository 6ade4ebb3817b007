/*
 * Outside-touch listener for the "more" dialog. It captures the more button's show flag and posts
 * a runnable that re-examines it after 100 ms.
 */
package com.talroren.fragments;

import com.talroren.Interfaces.OnDialogTouchOutsideListener;
import com.talroren.whiteboard_view_library.R;

class NotepadFragment$21 implements OnDialogTouchOutsideListener {
    final NotepadFragment fragment;

    NotepadFragment$21(NotepadFragment notepadFragment) {
        this.fragment = notepadFragment;
    }

    @Override
    public void onDialogTouchOutside() {
        int btnId = R.id.np_menu_more_btn;
        boolean booleanValue = this.fragment.menuStateMap.get(btnId).booleanValue();
        // Overwriting lastMenuClickRunnable means only the newest posted check takes effect.
        this.fragment.lastMenuClickRunnable = new NotepadFragment$21$1(this, btnId, booleanValue);
        this.fragment.mHandler.postDelayed(this.fragment.lastMenuClickRunnable, 100);
    }
}
