/*
 * Dismiss listener for the "more" menu. It clears the menu's show flag and restores the unselected
 * more-button drawable for tablet or phone, as ScreenUtils.isTablet decides.
 */
package com.talroren.fragments;

import android.widget.PopupWindow;

import com.talroren.utils.ScreenUtils;
import com.talroren.whiteboard_view_library.R;

class NotepadFragment$20 implements PopupWindow.OnDismissListener {
    final NotepadFragment fragment;

    NotepadFragment$20(NotepadFragment notepadFragment) {
        this.fragment = notepadFragment;
    }

    @Override
    public void onDismiss() {
        this.fragment.moreMenu.setIsShow(false);
        if (ScreenUtils.isTablet()) {
            this.fragment.npMenuMoreBtn.setBackgroundResource(R.drawable.more_btn_unselect);
        } else {
            this.fragment.npMenuMoreBtn.setBackgroundResource(R.drawable.more_btn_unselect_phone);
        }
    }
}
