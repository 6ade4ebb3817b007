/*
 * Dismiss listener for the photo menu. It marks the menu hidden and resets the photo button to its
 * unselected drawable, choosing the tablet or phone version through ScreenUtils.isTablet.
 */
package com.talroren.fragments;

import android.widget.PopupWindow;

import com.talroren.utils.ScreenUtils;
import com.talroren.whiteboard_view_library.R;

class NotepadFragment$16 implements PopupWindow.OnDismissListener {
    final NotepadFragment fragment;

    NotepadFragment$16(NotepadFragment notepadFragment) {
        this.fragment = notepadFragment;
    }

    @Override
    public void onDismiss() {
        this.fragment.photoMenu.setIsShow(false);
        if (ScreenUtils.isTablet()) {
            this.fragment.npPhotoBtn.setBackgroundResource(R.drawable.photo_btn_unselect);
        } else {
            this.fragment.npPhotoBtn.setBackgroundResource(R.drawable.photo_btn_unselect_phone);
        }
    }
}
