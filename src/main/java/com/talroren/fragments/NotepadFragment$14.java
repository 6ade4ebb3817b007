/*
 * Dismiss listener for the sticker menu. It clears the menu's show flag and restores the
 * unselected sticker button background, picking the tablet or phone drawable through
 * ScreenUtils.isTablet.
 */
package com.talroren.fragments;

import android.widget.PopupWindow;

import com.talroren.utils.ScreenUtils;
import com.talroren.whiteboard_view_library.R;

class NotepadFragment$14 implements PopupWindow.OnDismissListener {
    final NotepadFragment fragment;

    NotepadFragment$14(NotepadFragment notepadFragment) {
        this.fragment = notepadFragment;
    }

    @Override
    public void onDismiss() {
        this.fragment.chatEmotionsDialogMenu.setIsShow(false);
        if (ScreenUtils.isTablet()) {
            this.fragment.npStickerBtn.setBackgroundResource(R.drawable.sticker_btn_unselect);
        } else {
            this.fragment.npStickerBtn.setBackgroundResource(R.drawable.sticker_btn_unselect_phone);
        }
    }
}
